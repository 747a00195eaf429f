/*
 * Gender values plus a mapping from salutation strings.
 */
package com.ixberia.cmf.mp.model.enums.content

enum class Gender {
    NEUTRAL, FEMALE, MALE;

    /**
     * Instance method, so it must be called on some Gender; matching is exact and case-sensitive,
     * e.g. "mr" yields NEUTRAL.
     */
    fun getEnumByValueString(valueString: String): Gender {
        return when (valueString) {
            "Mr" -> MALE
            "Mrs" -> FEMALE
            "Herr" -> MALE
            "Frau" -> FEMALE
            else -> NEUTRAL
        }
    }
}
