/*
 * Keeps the old Settings() operator call, deprecated as HIDDEN: source cannot resolve it, but
 * compiled callers still link, and it forwards to Settings().
 */
package com.russhwolf.settings

/**
 * @suppress
 *
 * @see [Settings]
 */
@Deprecated(
    "Operator fun is deprecated. Use Settings() function instead.",
    ReplaceWith("Settings()", "com.russhwolf.settings.Settings"),
    DeprecationLevel.HIDDEN
)
public operator fun Settings.Companion.invoke(): Settings = Settings()
