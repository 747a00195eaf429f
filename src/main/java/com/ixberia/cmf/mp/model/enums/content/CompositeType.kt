/*
 * Composite content kinds; GALLERY is the only constant defined here.
 */
package com.ixberia.cmf.mp.model.enums.content

enum class CompositeType {
    GALLERY
}
