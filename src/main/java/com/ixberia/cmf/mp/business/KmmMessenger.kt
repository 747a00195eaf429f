/*
 * Logs a result's code to standard output and posts the result on the default EventBus; reset does
 * nothing.
 */
package com.ixberia.cmf.mp.business

import com.ixberia.cmf.mp.model.RestResult
import kotlin.Unit
import org.greenrobot.eventbus.EventBus

object KmmMessenger {
    fun  sendMessage(restResult: RestResult<Unit>) {
        println("Pushing event: ${restResult.resultCode.toString()}")
        EventBus.getDefault().post(restResult)
    }

    fun reset() {
    }
}
