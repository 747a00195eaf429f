/*
 * Image size variants: Original plus the sizes w250, w720 and w1080.
 */
package com.ixberia.cmf.mp.model.enums.content

enum class ImageSize {
    Original, w250, w720, w1080
}
