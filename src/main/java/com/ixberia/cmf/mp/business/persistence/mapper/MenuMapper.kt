/*
 * Maps menu items between their model classes and storage rows. Writing splits an item into a
 * MenuItemTable row. Point-of-interest and appointment items also get a PointOfInterestTable or
 * AppointmentMenuItemTable row keyed by the item id. Reading starts from one MenuItems row that
 * carries the columns of all these tables, and its type picks the model class. The image is stored
 * only as its resourceId, and the action and container link are not stored in these rows, so the
 * caller resolves them and passes them in.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItemImpl
import com.ixberia.cmf.mp.model.content.block.menu.PointOfInterestItem
import com.ixberia.cmf.mp.model.content.block.menu.ProgressMenuItem
import com.ixberia.cmf.mp.model.content.location.Address
import com.ixberia.cmf.mp.model.content.location.LatLng
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.structure.ContainerLink

import daldebex.AppointmentMenuItemTable
import daldebex.MenuItemTable
import daldebex.MenuItems
import daldebex.PointOfInterestTable

import io.islandtime.Date
import io.islandtime.clock.now

object MenuMapper {

    /**
     * parentId and targetContainerId come from the caller, not from the item, so the same item
     * object can be written under different parents.
     */
    fun mapPOKOMenuItemToMenuItemTable(
        menuItem: MenuItem, parentId: String, targetContainerId: String
    ): MenuItemTable {
        // Only a ProgressMenuItem has progress. For any other item the as? cast gives null and the
        // progress column stays null.
        val progressItem = menuItem as? ProgressMenuItem
        return MenuItemTable(
            0L,
            id = menuItem.id,
            ordinal = menuItem.ordinal,
            title = menuItem.title,
            subtitle = menuItem.subtitle,
            menuStyle = menuItem.menuStyle,
            icons = menuItem.icons,
            color = menuItem.color,
            enabled = menuItem.enabled,
            type = menuItem.type,
            uuidReference = menuItem.uuidReference,
            image = menuItem.image?.resourceId,
            progress = progressItem?.progress,
            parentId = parentId,
            targetContainerId = targetContainerId
        )
    }

    /**
     * Address and coordinates go to their own row, linked by itemId. The MenuItemTable row for the
     * same item must be written separately with mapPOKOMenuItemToMenuItemTable.
     */
    fun mapPOKOPoiItemToPoiItemTable(menuItem: PointOfInterestItem): PointOfInterestTable {
        return PointOfInterestTable(
            0L,
            itemId = menuItem.id,
            country = menuItem.address.country,
            city = menuItem.address.city,
            postalCode = menuItem.address.postalCode,
            street = menuItem.address.street,
            addressAddition = menuItem.address.addressAddition,
            latitude = menuItem.latLng.latitude,
            longitude = menuItem.latLng.longitude,
            altitude = menuItem.latLng.altitude
        )
    }

    /**
     * leafResource and action are resolved by the caller, because the row keeps only the image's
     * resourceId and no action. menuContainerLink becomes every returned item's containerLink.
     */
    fun mapMenuTableItemToPOKO(
        menuItemTable: MenuItems, leafResource: LeafResource?, action: BaseAction?,
        menuContainerLink: ContainerLink
    ): MenuItem {

        // This when is used as an expression without else, so it compiles only while its four
        // branches cover every MenuItemType. A new type needs a new branch here.
        return when (menuItemTable.type) {

            // Every branch replaces a null icons column with an empty list and a null menuStyle
            // with MenuStyle.DEFAULT, so the model never sees null for either.
            MenuItemType.DTOMenuItem -> MenuItemImpl(
                ordinal = menuItemTable.ordinal,
                title = menuItemTable.title,
                subtitle = menuItemTable.subtitle,
                icons = menuItemTable.icons ?: arrayListOf(),
                menuStyle = menuItemTable.menuStyle ?: MenuStyle.DEFAULT,
                color = menuItemTable.color,
                image = leafResource,
                action = action,
                enabled = menuItemTable.enabled,
                containerLink = menuContainerLink,
                id = menuItemTable.id,
                uuidReference = menuItemTable.uuidReference
            )

            // A missing progress value reads as 0f.
            MenuItemType.DTOProgressMenuItem -> ProgressMenuItem(
                ordinal = menuItemTable.ordinal,
                title = menuItemTable.title,
                subtitle = menuItemTable.subtitle,
                icons = menuItemTable.icons ?: arrayListOf(),
                menuStyle = menuItemTable.menuStyle ?: MenuStyle.DEFAULT,
                color = menuItemTable.color,
                image = leafResource,
                action = action,
                enabled = menuItemTable.enabled,
                containerLink = menuContainerLink,
                id = menuItemTable.id,
                uuidReference = menuItemTable.uuidReference,
                progress = menuItemTable.progress ?: 0f
            )

            // city, street, postalCode, latitude and longitude are asserted non-null, so a
            // point-of-interest item whose location columns are null in the MenuItems row throws
            // NullPointerException. country, addressAddition and altitude may stay null.
            MenuItemType.DTOPointOfInterestItem -> PointOfInterestItem(
                ordinal = menuItemTable.ordinal,
                title = menuItemTable.title,
                subtitle = menuItemTable.subtitle,
                icons = menuItemTable.icons ?: arrayListOf(),
                menuStyle = menuItemTable.menuStyle ?: MenuStyle.DEFAULT,
                color = menuItemTable.color,
                image = leafResource,
                action = action,
                enabled = menuItemTable.enabled,
                containerLink = menuContainerLink,
                id = menuItemTable.id,
                uuidReference = menuItemTable.uuidReference,
                type = MenuItemType.DTOPointOfInterestItem,
                address = Address(
                    country = menuItemTable.country,
                    city = menuItemTable.city!!,
                    street = menuItemTable.street!!,
                    postalCode = menuItemTable.postalCode!!,
                    addressAddition = menuItemTable.addressAddition
                ),
                latLng = LatLng(
                    latitude = menuItemTable.latitude!!,
                    longitude = menuItemTable.longitude!!,
                    altitude = menuItemTable.altitude
                )
            )

            // A null date becomes today's date from the system clock at read time, so the same row
            // can read back differently on different days. Null fullDay and multipleDays read as
            // false.
            MenuItemType.DTOAppointmentMenuItem -> AppointmentMenuItem(
                ordinal = menuItemTable.ordinal,
                title = menuItemTable.title,
                subtitle = menuItemTable.subtitle,
                icons = menuItemTable.icons ?: arrayListOf(),
                menuStyle = menuItemTable.menuStyle ?: MenuStyle.DEFAULT,
                color = menuItemTable.color,
                image = leafResource,
                action = action,
                enabled = menuItemTable.enabled,
                containerLink = menuContainerLink,
                id = menuItemTable.id,
                uuidReference = menuItemTable.uuidReference,
                startTime = menuItemTable.startTime,
                endTime = menuItemTable.endTime,
                date = menuItemTable.date ?: Date.now(),
                allDay = menuItemTable.fullDay ?: false,
                multipleDays = menuItemTable.multipleDays ?: false
            )

        }
    }

    /**
     * The item's allDay is stored in the column fullDay and read back through the MenuItems view.
     */
    fun mapPOKOAppointmentItemToAppointmentItemTable(
        appointmentMenuItem: AppointmentMenuItem
    ): AppointmentMenuItemTable {
        // itemId carries the item's id, the same value mapPOKOMenuItemToMenuItemTable writes as
        // id, and this value links the two rows.
        return AppointmentMenuItemTable(
            0L,
            itemId = appointmentMenuItem.id,
            startTime = appointmentMenuItem.startTime,
            endTime = appointmentMenuItem.endTime,
            date = appointmentMenuItem.date,
            fullDay = appointmentMenuItem.allDay,
            multipleDays = appointmentMenuItem.multipleDays
        )
    }
}
