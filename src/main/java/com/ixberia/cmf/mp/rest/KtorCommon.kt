/*
 * Base for API classes: subclasses supply requestRestResult, and publishEvent hands a result to
 * KmmMessenger.sendMessage.
 */
package com.ixberia.cmf.mp.rest

import com.ixberia.cmf.mp.business.KmmMessenger
import com.ixberia.cmf.mp.model.RestResult

abstract class KtorCommon<T> {

    protected fun publishEvent(result: RestResult<Unit>) {
        KmmMessenger.sendMessage(result)
    }

    abstract suspend fun requestRestResult(): RestResult<T>
}
