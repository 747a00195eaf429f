/*
 * Lists the kinds of resource metadata by name.
 */
package com.ixberia.cmf.mp.model.enums.content

import kotlinx.serialization.Serializable

/**
 * Values are encoded by constant name, so these names must stay exactly as written.
 */
@Serializable
enum class ResourceMetaDataType {
    /**
     * This is the only kind, matching the width and height columns of MetaData.
     */
    DimensionMetaData
}
