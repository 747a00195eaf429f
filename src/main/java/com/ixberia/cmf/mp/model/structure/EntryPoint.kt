package com.ixberia.cmf.mp.model.structure

import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * EntryPoint
 *
 * Labelled, ordered entry that links to a container via [containerLink].
 *
 * [isSettingsContainer] is not serialized.
 * */
@Serializable
data class EntryPoint(
    val id: String,
    val label: String,
    val ordinal: Int,
    @Serializable(with = IconSerializer::class)
    val icon: Icon? = Icon.EXCLAMATION,
    val containerLink: ContainerLink,
    @SerialName("targetModuleType")
    val moduleType: ModuleType = ModuleType.Generic,
    @Transient
    var isSettingsContainer: Boolean = false
)
