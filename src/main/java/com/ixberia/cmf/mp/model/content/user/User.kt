package com.ixberia.cmf.mp.model.content.user

import com.ixberia.cmf.mp.model.enums.content.Gender
import com.ixberia.cmf.mp.model.resource.LeafResource
import kotlinx.serialization.Serializable

/**
 * A user as the server sends it: chat members and partners carry name, picture, position and
 * company; the signed-in user also carries the profile fields. birthDate is text (dd.MM.yyyy).
 */
@Serializable
data class User(
    val id: String,
    val name: String? = null,
    val profileImage: LeafResource? = null,
    val position: String? = null,
    val company: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val titlePrefix: String? = null,
    val titleSuffix: String? = null,
    val birthDate: String? = null,
    val gender: Gender? = null,
    val mobilePhoneNumber: String? = null,
    val email: String? = null,
    val jobDescription: String? = null
) {
    /**
     * Titles and names joined by spaces, leaving out the missing ones; the name alone when none of
     * them is known.
     */
    val fullName: String?
        get() = listOfNotNull(titlePrefix, firstName, lastName, titleSuffix)
            .filter { it.isNotBlank() }
            .joinToString(" ")
            .ifEmpty { name }
}
