package com.ixberia.cmf.mp.sqldelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import kotlinx.coroutines.flow.Flow

/**
 * Emits the query once at collection and again after every write that notifies it; collectors
 * run executeAsList or executeAsOne on what they receive.
 */
fun <T : Any> Query<T>.toFlow(): Flow<Query<T>> = asFlow()

/**
 * Same as [Query.toFlow], for callers that pass the query as an argument.
 */
@JvmName("queryToFlow")
fun <T : Any> toFlow(query: Query<T>): Flow<Query<T>> = query.asFlow()
