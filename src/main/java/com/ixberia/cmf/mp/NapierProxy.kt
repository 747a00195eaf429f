/*
 * Sets DebugAntilog as Napier's logging backend when initializeLogging is called.
 */
package com.ixberia.cmf.mp

import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier

class NapierProxy {
    fun initializeLogging() {
        Napier.base(DebugAntilog())
    }
}
