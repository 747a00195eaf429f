/*
 * Models a serializable leaf resource that points to one file by URL and may belong to a composite
 * parent. Image URLs can be rewritten into a size-specific variant. The resource can also be
 * wrapped as a content block that carries its current preview flag.
 */
package com.ixberia.cmf.mp.model.resource

import com.ixberia.cmf.mp.model.content.block.LeafResourceBlock
import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ImageSize
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.ixberia.cmf.mp.model.resource.metadata.DimensionMetaData
import com.ixberia.cmf.mp.model.serializer.FileGroupSerializer

import io.github.aakira.napier.Napier
import io.ktor.http.URLBuilder
import io.ktor.http.Url

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@SerialName("DTOLeafResource")
@Serializable
data class LeafResource(
    override val resourceId: String,
    override var parentCompositeResourceId: String? = null,
    override val offlineAvailable: Boolean = false,
    override val ordinal: Long = 0L,
    @SerialName("DTOLeafResource")
    override val type: ResourceType = ResourceType.DTOLeafResource,
    @Serializable(with = FileGroupSerializer::class)
    val fileGroup: FileGroup,
    val fileName: String?,
    val fileType: String?,
    val url: String,
    val thumbnailURL: String? = null,
    val metadata: DimensionMetaData?,
    val name: String?,
    @Transient var showPreview: Boolean = true
) : Resource() {

    // For images, the size name is inserted as a path segment in front of the file name.
    fun getUrlForDimension(imageSize: ImageSize): String {
        return if (fileGroup == FileGroup.IMAGE) {
            // URLs containing composite/ are parsed and rebuilt from only the protocol, host and
            // path segments, while other URLs are edited as plain strings.
            if (url.contains("composite/")) {
                val uri = Url(url)
                val segments = uri.pathSegments.toMutableList()
                // Inserts the size name before the second-to-last segment, so a,b,c,d becomes
                // a,b,S,c,d; with fewer than two segments the index is negative and add throws.
                segments.add(uri.pathSegments.size - 2, imageSize.name)
                URLBuilder(protocol = uri.protocol, host = uri.host, pathSegments = segments)
                    .buildString().also { Napier.d("Composite Url: $it") }
            } else {
                val fileName = url.substringAfterLast("/")
                val path = url.removeSuffix(fileName)
                "$path${imageSize.name}/$fileName"
            }
        } else {
            url
        }
    }

    /**
     * This is a computed property, so each read builds a new block from the current showPreview
     * value.
     */
    val asLeafResourceBlock
        get() = LeafResourceBlock(null, this, resourceId, showPreview, resourceId.toString(), 0L, fileName, BlockType.DTOLeafResourceBlock)

}
