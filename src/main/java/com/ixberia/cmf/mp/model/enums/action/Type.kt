/*
 * Action kinds, each spelled as a DTO class name and serialized by that name.
 */
package com.ixberia.cmf.mp.model.enums.action

import kotlinx.serialization.Serializable

@Serializable
enum class Type {
    DTOCallAction,
    DTOWebAction,
    DTORestAction,
    DTOContainerAction,
    DTODynamicRestAction,
    DTOScanAction
}
