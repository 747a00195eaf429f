/*
 * Serializable record of an id and token string, with an optional expiry that defaults to null.
 */
package com.ixberia.cmf.mp.model.content.credit

import kotlinx.serialization.Serializable

@Serializable
data class CreditToken(val id: String, val token: String, val validUntil: Long? = null) {

}
