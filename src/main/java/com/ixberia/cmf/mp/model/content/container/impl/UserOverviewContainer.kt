/*
 * Holds one page of users as a serializable container, with links to the neighbouring pages, its
 * parent and itself, and inherits its paging behaviour from PaginationContainer. The page links
 * and title can be reassigned after construction; the other fields stay fixed.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.container.PaginationContainer
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under polymorphic serialization this class is tagged "DTOUserOverviewContainer". Its type
 * property is also stored under that same key, and it defaults to
 * ContainerType.DTOUserOverviewContainer when a caller or the input leaves it out.
 */
@Polymorphic
@Serializable
@SerialName("DTOUserOverviewContainer")
class UserOverviewContainer(override var nextPage: ContainerLink?, override var previousPage: ContainerLink?, override val items: List<User>,
                            override val contentVersion: Long, override val id: String, override var title: String?,
                            override val subtitle: String?,
                            @SerialName("DTOUserOverviewContainer") override val type: ContainerType = ContainerType.DTOUserOverviewContainer,
                            override val parentContainerLink: ContainerLink?, override val selfContainerLink: ContainerLink?)
    : PaginationContainer<User>() {
}
