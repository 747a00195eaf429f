/*
 * Logs unknown-host and socket-timeout failures as warnings and swallows them, and rethrows every
 * other throwable unchanged.
 */
package com.ixberia.cmf.mp.rest

import io.github.aakira.napier.Napier
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object KMNetworkExceptionUtil {
    fun handleError(e: Throwable) {
        when (e) {
            is UnknownHostException -> {
                Napier.w("Unknown host exception occurred")
                return
            }
            is SocketTimeoutException -> {
                Napier.w("Connection timeout exception occurred")
                return
            }
        }
        throw e
    }

}
