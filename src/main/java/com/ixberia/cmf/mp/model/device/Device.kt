/*
 * Serializable record of one client device's platform, locale, app version and hardware details.
 */
package com.ixberia.cmf.mp.model.device

import com.ixberia.cmf.mp.model.enums.system.OperatingSystem
import kotlinx.serialization.Serializable

/**
 * Manufacturer, model and OS version may be null; pushToken defaults to null when omitted.
 */
@Serializable
data class Device(
    val operatingSystem: OperatingSystem,
    val manufacturer: String?,
    val model: String?,
    val osVersion: String?,
    val locale: String,
    val pushToken: String? = null,
    val appVersion: Long
)
