/*
 * Timeout values in milliseconds for configuring the Ktor HTTP client.
 */
package com.ixberia.cmf.mp.rest.api

object ClientConstants {
    const val SOCKET_TIMEOUT_MS = 40_000L
    const val CONNECTION_TIMEOUT_MS = 40_000L
    const val REQUEST_TIMEOUT_MS = 45_000L
}
