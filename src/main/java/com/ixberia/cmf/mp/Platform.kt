/*
 * Reports the platform name as the fixed string JVM.
 */
package com.ixberia.cmf.mp

object Platform {
    fun name(): String {
        return "JVM"
    }
}
