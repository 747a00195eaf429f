/*
 * Supported languages as lowercase ISO two-letter codes: English, German and Italian.
 */
package com.ixberia.cmf.mp.model.enums.content

enum class IsoLanguage {
    en, de, it
}
