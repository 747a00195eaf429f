/*
 * Holds the data of a tab container: a serializable Container subtype with its tab items, links to
 * its parent and to itself, and the ordinal of the selected tab.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.model.structure.TabItem
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized polymorphically as DTOTabContainer. The tabItems list defaults to empty and
 * selectedTabOrdinal defaults to 0, and title is the only property that can be reassigned.
 */
@Serializable
@Polymorphic
@SerialName("DTOTabContainer")
data class TabContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOTabContainer")
    override val type: ContainerType = ContainerType.DTOTabContainer,
    val tabItems: List<TabItem> = listOf(),
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,
    val selectedTabOrdinal: Long = 0,
) : Container()
