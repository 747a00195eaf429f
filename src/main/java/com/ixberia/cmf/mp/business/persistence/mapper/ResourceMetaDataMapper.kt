/*
 * Maps resource metadata rows to the model and back. Writing is split in two: a base row holding
 * `mimeType`, `type` and the owning `parentId`, and a dimension row holding `width` and `height`
 * that points back through `baseRef`. The base row must be stored first, because its generated id
 * is what callers pass as `baseRefId`.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.enums.content.ResourceMetaDataType
import com.ixberia.cmf.mp.model.resource.metadata.DimensionMetaData
import com.ixberia.cmf.mp.model.resource.metadata.ResourceMetaData

import daldebex.BaseMetaDataTable
import daldebex.DimensionMetaDataTable
import daldebex.MetaData

object ResourceMetaDataMapper {

    fun mapMetaDataToPoko(metaData: MetaData): ResourceMetaData {
        // Only `ResourceMetaDataType.DimensionMetaData` is handled, so a new metadata type needs
        // its own branch here.
        return when (metaData.type) {
            ResourceMetaDataType.DimensionMetaData ->
                DimensionMetaData(
                    type = ResourceMetaDataType.DimensionMetaData,
                    height = metaData.height,
                    width = metaData.width,
                    mimeType = metaData.mimeType
                )

        }
    }

    // ResourceMetaData -> BaseMetaDataTable
    fun mapToBaseMetaDataTable(metaData: ResourceMetaData, parentId: String): BaseMetaDataTable {
        // Width and height are not stored in this row. They go to the dimension row, which
        // references this row's id.
        return BaseMetaDataTable(
            0L,
            mimeType = metaData.mimeType,
            type = metaData.type,
            parentId = parentId
        )
    }

    // DimensionMetaData -> DimensionMetaDataTable
    fun mapToDimensionMetaDataTable(model: DimensionMetaData, baseRefId: Long): DimensionMetaDataTable {
        // baseRef links this row to its BaseMetaDataTable row via baseRefId; the 0L is again a
        // placeholder id.
        return DimensionMetaDataTable(
            0L,
            width = model.width,
            height = model.height,
            baseRef = baseRefId
        )
    }
}
