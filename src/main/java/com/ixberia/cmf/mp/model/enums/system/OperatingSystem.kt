/*
 * Enumerates five platforms plus Unknown; valueOf lookups must match the mixed-case names exactly.
 */
package com.ixberia.cmf.mp.model.enums.system

public enum class OperatingSystem {
    iOS, Android, Windows, Linux, MacOS, Unknown
}
