/*
 * Holds a serializable dashboard container with three menu item lists (groups, pinned news and
 * other news), each paired with an optional link to more, plus parent and self links.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.block.menu.MenuItemImpl
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable


/**
 * Serialized polymorphically as DTODashboardContainerGroupsAndNews; the type property uses that
 * same string as its field key and defaults to the matching ContainerType.
 */
@Polymorphic
@Serializable
@SerialName("DTODashboardContainerGroupsAndNews")
data class DashboardContainerGroupsAndNews(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTODashboardContainerGroupsAndNews")
    override val type: ContainerType = ContainerType.DTODashboardContainerGroupsAndNews,
    val groups: MutableList<MenuItemImpl>,
    val pinnedNews: MutableList<MenuItemImpl>,
    val otherNews: MutableList<MenuItemImpl>,
    val moreGroupsLink: ContainerLink?,
    val morePinnedNews: ContainerLink?,
    val moreOtherNews: ContainerLink?,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?
) : Container()
