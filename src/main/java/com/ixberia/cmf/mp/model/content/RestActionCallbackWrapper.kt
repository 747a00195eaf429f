package com.ixberia.cmf.mp.model.content

import com.ixberia.cmf.mp.model.content.container.Container
import kotlinx.serialization.Serializable

// Wrapper holding the updated containers and the containers to remove
@Serializable
data class RestActionCallbackWrapper(
    val updatedContainers: List<Container>,
    val containersToRemove: List<String>
)
