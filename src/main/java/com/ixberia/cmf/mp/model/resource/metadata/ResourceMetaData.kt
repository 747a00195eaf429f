/*
 * Shared properties of every metadata kind. type names the kind, and parentId is mutable so it can
 * be set once the resource is known.
 */
package com.ixberia.cmf.mp.model.resource.metadata

import com.ixberia.cmf.mp.model.enums.content.ResourceMetaDataType
import kotlinx.serialization.Serializable

/**
 * Polymorphic base of a resource's metadata; parentId is the resource it describes.
 */
@Serializable
abstract class ResourceMetaData {
    abstract val type: ResourceMetaDataType
    abstract var parentId: String?
    abstract val mimeType: String
}
