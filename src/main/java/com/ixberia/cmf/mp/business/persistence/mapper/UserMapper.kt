/*
 * Maps users to and from `UserTable` rows. The profile picture is stored only as its resource id,
 * so reading a user needs the matching `LeafResource` looked up and supplied separately.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.resource.LeafResource

import daldebex.UserTable

class UserMapper {

    // UserTable -> User
    fun mapUserTableToPOKO(userTable: UserTable, profilePictureResource: LeafResource?): User {
        // `name!!` throws `NullPointerException` when the stored row has no name.
        return User(
            name = userTable.name!!,
            id = userTable.id,
            profileImage = profilePictureResource,
            position = userTable.position,
            company = userTable.company
        )
    }

    // User -> UserTable
    fun mapPOKOToUserTable(user: User, parentId: String? = null): UserTable {
        // The profile image is reduced to its `resourceId`, or `null` when there is none.
        // `parentId` defaults to `null` when the caller gives none.
        return UserTable(
            0L,
            user.id,
            user.name,
            parentId,
            user.profileImage?.resourceId,
            user.position,
            user.company
        )
    }
}
