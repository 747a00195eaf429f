/*
 * Wraps a Flow so callers without coroutine support can collect it: watch launches collection on
 * the main dispatcher and returns a Closeable, while the flow itself still delegates to origin.
 */
package com.ixberia.cmf.mp

import io.github.aakira.napier.Napier
import java.io.Closeable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CFlow<T>(private val origin: Flow<T>) : Closeable, Flow<T> by origin {
    val job: CompletableJob = Job()
    private val myScope = CoroutineScope(Dispatchers.Main + job)

    @Throws(Exception::class)
    fun watch(block: (T) -> Unit): Closeable {
        onEach {
            block(it)
        }.launchIn(myScope)

        return object : Closeable {
            // Cancels the job shared by every watch call, so closing any one handle stops all
            // collections.
            override fun close() {
                job.cancel()
            }
        }
    }

    override fun close() {
        try {
            myScope.cancel()
        } catch (e: Exception) {
            Napier.e("Failed to close CFlow", e)
        }
    }
}
