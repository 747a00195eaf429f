package com.ixberia.cmf.mp.model.content.block.menu

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.structure.ContainerLink
import java.util.UUID
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Concrete model class modelling a type of MenuItem with a progress state
 *
 * @constructor(
 *      id: String,
 *      ordinal: Long,
 *      title: String?,
 *      subtitle: String?,
 *      image: LeafResource?,
 *      icons: List<Icon>?,
 *      listIndex: Int? = 0,
 *      menuStyle: MenuStyle?,
 *      containerLink: ContainerLink,
 *      color: String?,
 *      action: BaseAction?,
 *      enabled: Boolean = true,
 *      type: MenuItemType = MenuItemType.DTOProgressMenuItem,
 *      uuidReference: String = UUID.randomUUID().toString(),
 *      progress: Float,
 *      )
 * @property progress the progress of the menu item
 *
 */
@Serializable
@SerialName("DTOProgressMenuItem")
@Polymorphic
 class ProgressMenuItem (

    override val id: String,
    override val ordinal: Long,
    override val title:String?,
    override val subtitle:String?,
    override var image: LeafResource?,
    override var icons: List<Icon>?,
    override var listIndex: Int? = 0,
    override var menuStyle: MenuStyle?,
    override val containerLink: ContainerLink,
    override val color: String?,
    override var action: BaseAction?,
    override var enabled: Boolean = true,
    @SerialName("DTOProgressMenuItem") override val type: MenuItemType = MenuItemType.DTOProgressMenuItem,
    @Transient override val uuidReference: String = UUID.randomUUID().toString(),
    val progress: Float

) : MenuItem()
