package com.ixberia.cmf.mp.model.content.location

import kotlinx.serialization.Serializable

/**
 * Altitude is nullable but has no default, so callers and decoded input must supply it, even as
 * null.
 */
@Serializable
/**
 * The class represents a geographic position
 *
 * @param latitude the latitude of this given latlng
 * @param longitude the longitude of this given latlng
 * @param altitude the altitude of this given latlng
 */
data class LatLng(val latitude: Double, val longitude: Double, val altitude: Double?)
