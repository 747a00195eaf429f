/*
 * Declares the serializable base shape of a menu entry, whose abstract properties subclasses
 * supply, with two transient references kept out of the encoded form.
 */
package com.ixberia.cmf.mp.model.content.block.menu

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * parentId is transient with a null default, so it is never encoded and is null after decoding
 * until code sets it.
 */
@Serializable
abstract class MenuItem(@Transient var parentId: String? = null) {

    /**
     * Marked transient, so kotlinx.serialization skips this reference.
     */
    @Transient
    abstract val uuidReference: String
    abstract val id: String
    abstract var action: BaseAction?
    abstract val type: MenuItemType
    abstract var image: LeafResource?
    abstract var icons: List<Icon>?
    abstract val title: String?
    abstract val subtitle: String?
    abstract val color: String?
    abstract var menuStyle: MenuStyle?
    abstract var enabled: Boolean
    abstract val containerLink: ContainerLink
    abstract val ordinal: Long
    abstract var listIndex: Int?
}
