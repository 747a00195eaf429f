/*
 * Converts resources in both directions between joined `Resources` rows and the `Resource` model.
 * Reading picks `CompositeResource` or `LeafResource` by the row's `type`. Writing splits one
 * model into a shared `ResourceTable` row and a kind-specific `LeafResourceTable` or
 * `CompositeResourceTable` row, joined through `masterResourceId`. Composites come back with an
 * empty children list, so callers fill children themselves, while writing keeps only the child
 * ids.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.ixberia.cmf.mp.model.resource.CompositeResource
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.resource.Resource
import com.ixberia.cmf.mp.model.resource.metadata.DimensionMetaData
import com.ixberia.cmf.mp.model.resource.metadata.ResourceMetaData

import daldebex.CompositeResourceTable
import daldebex.LeafResourceTable
import daldebex.ResourceTable
import daldebex.Resources

object ResourceMapper {
    fun mapResourcesToResourcePOKO(resources: Resources, metaData: ResourceMetaData?): Resource {
        // The `when` has no `else` branch, so any new `ResourceType` value needs its own branch
        // here before this compiles.
        return when (resources.type) {
            ResourceType.DTOCompositeResource -> {
                // `compositeType!!` throws `NullPointerException` when a composite row has no
                // composite type. Children always start as an empty mutable list.
                CompositeResource(
                    resources.resourceId,
                    resources.parentCompositeResourceId,
                    resources.offlineAvailabel,
                    resources.ordinal,
                    resources.type,
                    mutableListOf(),
                    resources.compositeType!!
                )
            }
            ResourceType.DTOLeafResource -> {
                // `fileGroup` and `url` are asserted non-null. `metaData` is cast to
                // `DimensionMetaData?`, so `null` passes through but any other `ResourceMetaData`
                // subtype throws `ClassCastException`. A null `showPreview` column reads as
                // `true`.
                LeafResource(
                    resourceId = resources.resourceId,
                    parentCompositeResourceId = resources.parentCompositeResourceId,
                    offlineAvailable = resources.offlineAvailabel,
                    ordinal = resources.ordinal,
                    type = resources.type,
                    fileGroup = resources.fileGroup!!,
                    fileName = resources.fileName,
                    fileType = resources.fileType,
                    url = resources.url!!,
                    thumbnailURL = resources.thumbnailURL,
                    metadata = metaData as DimensionMetaData?,
                    name = resources.name,
                    showPreview = resources.showPreview ?: true
                )
            }
        }
    }


    // Resource -> ResourceTable
    fun mapPOKOResourceToResourceTable(resource: Resource): ResourceTable {
        // Only the columns common to both kinds go here. Leaf and composite details are written to
        // their own tables by the two functions below.
        return ResourceTable(
            ordinal = resource.ordinal,
            resourceId = resource.resourceId,
            parentCompositeResourceId = resource.parentCompositeResourceId,
            offlineAvailabel = resource.offlineAvailable,
            type = resource.type
        )
    }

    // LeafResource -> LeafResourceTable
    fun mapPOKOLeafResourceToLeafResourceTable(resource: LeafResource): LeafResourceTable {
        return LeafResourceTable(
            fileGroup = resource.fileGroup,
            fileName = resource.fileName,
            fileType = resource.fileType,
            url = resource.url,
            masterResourceId = resource.resourceId,
            showPreview = resource.showPreview,
            thumbnailURL = resource.thumbnailURL,
            name = resource.name
        )
    }

    // CompositeResource to Composite Resources Table
    fun mapPOKOtoCompositeResourceTable(compositeResource: CompositeResource): CompositeResourceTable {
        // Children are reduced to their `resourceId` values in list order, so reading them back
        // needs a separate lookup by id.
        return CompositeResourceTable(
            compositeType = compositeResource.compositeType,
            childrenIds = compositeResource.children.map { it.resourceId },
            masterResourceId = compositeResource.resourceId
        )
    }

}
