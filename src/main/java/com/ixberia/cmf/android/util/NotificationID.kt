/*
 * Each getID call returns the next value of an atomic counter, starting at 1.
 */
package com.ixberia.cmf.android.util

import java.util.concurrent.atomic.AtomicInteger

object NotificationID {
    private val counter = AtomicInteger(0)
    fun getID(): Int {
        return counter.incrementAndGet()
    }
}
