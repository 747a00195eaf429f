/*
 * Menu item kinds, each constant named after a DTO menu item class.
 */
package com.ixberia.cmf.mp.model.enums.content

enum class MenuItemType {
    DTOMenuItem, DTOProgressMenuItem, DTOPointOfInterestItem, DTOAppointmentMenuItem
}
