/*
 * Describes an appointment entry in a menu as a kotlinx-serializable data class. It carries the
 * shared menu item fields it overrides from MenuItem, plus a date, optional start and end times,
 * and all-day and multi-day flags, and is registered for polymorphic serialization under the name
 * DTOAppointmentMenuItem.
 */
package com.ixberia.cmf.mp.model.content.block.menu

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import com.ixberia.cmf.mp.model.structure.ContainerLink

import io.islandtime.Date
import io.islandtime.OffsetTime
import io.islandtime.serialization.DateSerializer
import io.islandtime.serialization.OffsetTimeSerializer

import java.util.UUID

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In serialized form, startTime, endTime and multipleDays use the keys start, end and multipleDay,
 * and type uses DTOAppointmentMenuItem. When uuidReference is not passed or decoded, a fresh
 * random UUID fills it, so two items built from the same other arguments are not equal.
 */
@Serializable()
@SerialName("DTOAppointmentMenuItem")
@Polymorphic
data class AppointmentMenuItem(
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
        override val uuidReference: String = UUID.randomUUID().toString(),

        @SerialName("DTOAppointmentMenuItem")
        override val type: MenuItemType = MenuItemType.DTOAppointmentMenuItem,

        @SerialName("start")
        @Serializable(with = OffsetTimeSerializer::class)
        val startTime: OffsetTime?,

        @SerialName("end")
        @Serializable(with = OffsetTimeSerializer::class)
        val endTime: OffsetTime?,

        @Serializable(with = DateSerializer::class)
        val date: Date,

        val allDay: Boolean,

        @SerialName("multipleDay")
        val multipleDays: Boolean

) : MenuItem()
