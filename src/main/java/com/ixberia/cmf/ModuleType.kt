/*
 * Renaming a constant changes its serialized name, so values sent under the old name no longer
 * decode.
 */
package com.ixberia.cmf

import kotlinx.serialization.Serializable

/**
 * The module an entry point leads into; the server sends it as "targetModuleType". Encoded by
 * constant name, and Generic is what an entry point without a module gets.
 */
@Serializable
enum class ModuleType {
    Generic,
    Chat,
    Ticketsystem,
    News
}
