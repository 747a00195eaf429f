/*
 * Converts any Flow into a CFlow so it can be observed through watch.
 */
package com.ixberia.cmf.mp

import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.wrap(): CFlow<T> {
    return CFlow(this)
}
