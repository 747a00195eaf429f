package com.ixberia.cmf.mp.model.content.location

import com.ixberia.cmf.mp.model.enums.poi.Country
import kotlinx.serialization.Serializable

/**
 * Country falls back to Austria only when omitted; an explicit null is kept as null. When
 * decoding, a missing country field also becomes Austria.
 */
@Serializable
/**
 * The class represents an address
 *
 * @param country the country of this address, Austria if not given
 * @param city the city of this given address
 * @param postalCode the postal code that is associated to this address
 * @param street the street that is used for this address
 * @param addressAddition the address addition that is used for this address
 */
data class Address(val country: Country? = Country.Austria, val city: String, val postalCode: String, val street: String, val addressAddition: String?)
