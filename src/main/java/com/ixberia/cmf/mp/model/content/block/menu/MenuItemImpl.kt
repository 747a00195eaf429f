/*
 * Holds one menu entry as a kotlinx-serializable model, registered for polymorphic use under the
 * name DTOMenuItem. Identity and link fields are fixed once built, while image, icons, style,
 * action and enabled can be changed afterwards.
 */
package com.ixberia.cmf.mp.model.content.block.menu

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import com.ixberia.cmf.mp.model.structure.ContainerLink
import java.util.UUID
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * uuidReference is marked transient, so it is never written out; each construction, including
 * decoding, draws a new random UUID, and a decoded copy never keeps the sender's value.
 */
@Polymorphic
@Serializable
@SerialName("DTOMenuItem")
class MenuItemImpl(
    override val id: String,
    override val ordinal: Long,
    override val title: String?,
    override val subtitle: String?,
    override var image: LeafResource? = null,
    override var icons: List<@Serializable(with = IconSerializer::class) Icon>? = mutableListOf(),
    override var listIndex: Int? = 0,
    override var menuStyle: MenuStyle? = MenuStyle.DEFAULT,
    override val containerLink: ContainerLink,
    override val color: String? = null,
    override var action: BaseAction? = null,
    override var enabled: Boolean = true,
    @SerialName(value = "DTOMenuItem")
    override val type: MenuItemType = MenuItemType.DTOMenuItem,
    @Transient
    override val uuidReference: String = UUID.randomUUID().toString()
) : MenuItem() {

    /**
     * Only the image field is checked, so an item with icons but no image reports false.
     */
    fun hasResource(): Boolean = image != null

}
