/*
 * Debug-logs whatever Boolean a delete-by-id call passes back during a container sync.
 */
package com.ixberia.cmf.mp.business.repository.impl

import io.github.aakira.napier.Napier

internal object SyncContainerDeleteFailureLogger : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        Napier.d("Failed to delete container: $result")
    }
}
