/*
 * Chat styling options DEFAULT, INTERNAL and HIDDEN, with no attached data.
 */
package com.ixberia.cmf.mp.model.enums.chat

enum class StyleType {
    DEFAULT,
    INTERNAL,
    HIDDEN
}
