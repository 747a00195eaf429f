/*
 * Describes a serializable tab entry that points at a container through its link, with an optional
 * icon encoded by a custom serializer.
 */
package com.ixberia.cmf.mp.model.structure

import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The uuid and parentId fields are left out of serialized output, so each decode assigns a new
 * random uuid and parentId starts null.
 */
@Serializable
data class TabItem(
    val name: String,
    val ordinal: Long,
    val tabLink: ContainerLink,
    @Serializable(IconSerializer::class)
    val icon: Icon? = null,
    val containerType: ContainerType,
    @Transient val uuid: String = UUID.randomUUID().toString(),
    @Transient var parentId: String? = null
)
