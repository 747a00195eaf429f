/*
 * A generic serializable holder of two values; as a plain class, it compares by identity, not by
 * contents.
 */
package com.ixberia.cmf.mp.model.content

import kotlinx.serialization.Serializable

@Serializable
class Pair<T, V>(val first: T, val second: V)
