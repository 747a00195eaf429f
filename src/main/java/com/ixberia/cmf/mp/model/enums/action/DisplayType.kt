package com.ixberia.cmf.mp.model.enums.action

/**
 * Specifies the display type of a DTOAction.
 */
enum class DisplayType {
    /**
     * Names are mixed case, and valueOf matches exactly, so "actionbar" throws.
     */
    ActionBar,
    FAB,
    InlineTop,
    InlineBottom,
    MenuItem,
    Generic
}
