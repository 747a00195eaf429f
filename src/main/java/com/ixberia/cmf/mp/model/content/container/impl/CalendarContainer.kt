/*
 * Holds one calendar container of menu items as a serializable data class, including its paging
 * links, parent and self links, actions and filter settings. Title and the next and previous page
 * links are mutable, while the other fields stay fixed after construction.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.filter.FilterInfo
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Transient fields are never encoded; after decoding, searchFilterInfoId is filled again from the
 * decoded searchFilterInfo's id, or null when there is none, and filterInfoIds becomes null.
 */
@Polymorphic
@Serializable
@SerialName("DTOCalendarContainer")
public data class CalendarContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOCalendarContainer") override val type: ContainerType = ContainerType.DTOCalendarContainer,
    override val items: List<MenuItem>,
    override var nextPage: ContainerLink?,
    override var previousPage: ContainerLink?,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,
    override val actions: Set<BaseAction>? = emptySet(),
    override val filterInfos: List<FilterInfo>? = emptyList(),
    override val searchFilterInfo: FilterInfo? = null,
    @Transient override val searchFilterInfoId: String? = searchFilterInfo?.id,
    @Transient override val filterInfoIds: List<String>? = null,
) : MenuContainer<MenuItem>()
