/*
 * Greets with the platform name, e.g. Hello from JVM; checkMe always returns 42.
 */
package com.ixberia.cmf.mp

fun hello(): String = "Hello from ${Platform.name()}"

class Sample {
    fun checkMe() = 42
}
