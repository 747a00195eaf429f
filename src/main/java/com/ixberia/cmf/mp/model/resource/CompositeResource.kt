/*
 * Describes a serializable resource that groups leaf resources as its children, with a composite
 * kind that defaults to gallery when none is given.
 */
package com.ixberia.cmf.mp.model.resource

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name replaces the class name when serialized; the parent id stays reassignable and
 * the children list mutable after construction.
 */
@Serializable
@SerialName("DTOCompositeResource")
class CompositeResource(
    override val resourceId: String,
    override var parentCompositeResourceId: String? = null,
    override val offlineAvailable: Boolean = false,
    override val ordinal: Long = 0L,
    @SerialName("DTOCompositeResource")
    override val type: ResourceType = ResourceType.DTOCompositeResource,
    val children: MutableList<LeafResource> = mutableListOf(),
    val compositeType: CompositeType = CompositeType.GALLERY
) : Resource()
