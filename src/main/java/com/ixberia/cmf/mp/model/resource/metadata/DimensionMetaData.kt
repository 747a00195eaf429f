/*
 * Holds a resource's MIME type and optional height and width, both defaulting to 0, for kotlinx
 * serialization.
 */
package com.ixberia.cmf.mp.model.resource.metadata

import com.ixberia.cmf.mp.model.enums.content.ResourceMetaDataType
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class DimensionMetaData(
    @Transient
    override val type: ResourceMetaDataType = ResourceMetaDataType.DimensionMetaData,
    @Transient
    override var parentId: String? = "",
    override val mimeType: String,
    val height: Int? = 0,
    val width: Int? = 0,
) : ResourceMetaData() {

}
