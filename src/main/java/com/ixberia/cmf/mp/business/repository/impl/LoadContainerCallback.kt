package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.content.container.Container

/**
 * Wraps a change listener so it always receives the container with its auxiliary fields loaded.
 */
internal class LoadContainerCallback(
    private val onChangeCallback: (Container) -> Unit,
    private val repository: ContainerRepositoryImpl
) : (Container) -> Unit // on every change, hands the container on with its auxiliary fields loaded
{
    override fun invoke(it: Container) {
        onChangeCallback(repository.loadAuxiliaryContainerFields(it))
    }

}
