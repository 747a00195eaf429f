/*
 * Models a menu entry for a point of interest: it fills in every property that MenuItem declares
 * and adds a required street address and coordinates, and it is encoded and decoded with
 * kotlinx.serialization.
 */
package com.ixberia.cmf.mp.model.content.block.menu

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.location.Address
import com.ixberia.cmf.mp.model.content.location.LatLng
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import com.ixberia.cmf.mp.model.structure.ContainerLink
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The type field is written under the key "DTOPointOfInterestItem" and defaults to that constant.
 * uuidReference is transient, so it is never serialized and gets a fresh random UUID on every
 * construction or decode. Because it sits in the primary constructor, data-class equality also
 * compares it, so two decodes of the same JSON are not equal.
 */
@Serializable
data class PointOfInterestItem(
    override val id: String,
    override val ordinal: Long,
    override val title: String?,
    override val subtitle: String?,
    override var image: LeafResource?,
    override var icons: List<@Serializable(with = IconSerializer::class) Icon>?,
    override var listIndex: Int? = 0,
    override var menuStyle: MenuStyle?,
    override val containerLink: ContainerLink,
    override val color: String?,
    override var action: BaseAction?,
    override var enabled: Boolean,
    @SerialName("DTOPointOfInterestItem")
    override val type: MenuItemType = MenuItemType.DTOPointOfInterestItem,
    @Transient
    override val uuidReference: String = UUID.randomUUID().toString(),
    val address: Address,
    val latLng: LatLng
) : MenuItem()
