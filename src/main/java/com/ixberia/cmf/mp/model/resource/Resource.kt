/*
 * Shared properties of every resource. parentCompositeResourceId is the only mutable one, so a
 * child can be attached to its composite later.
 */
package com.ixberia.cmf.mp.model.resource

import com.ixberia.cmf.mp.model.enums.content.ResourceType
import kotlinx.serialization.Serializable

/**
 * Polymorphic base of leaf and composite resources.
 */
@Serializable
abstract class Resource {
    abstract val resourceId: String
    abstract var parentCompositeResourceId: String?
    abstract val offlineAvailable: Boolean
    abstract val ordinal: Long
    abstract val type: ResourceType
}
