/*
 * No-argument callback that always reports false to the wrapped onComplete.
 */
package com.ixberia.cmf.mp.business.repository.impl

internal class UpdateContainerOnComplete(private val onComplete: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onComplete(false)
    }
}
