/*
 * Stores and reads users through the SQLDelight user table queries, attaching each user's profile
 * picture as a leaf resource that is loaded or saved through ResourcePersistenceServiceImpl. Reads
 * map each table row with UserMapper and look up the picture only when the row has a
 * profilePictureResourceId. The observe variants re-run their query on every table change that
 * toFlow emits. Writes and deletes return true when an exception was caught and logged, and false
 * on success. The single-user save replaces the row inside one transaction, while list saves and
 * multi-id deletes run item by item.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.UserMapper
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.resource.Resource
import com.ixberia.cmf.mp.sqldelight.toFlow
import daldebex.UserTableQueries
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserPersistenceServiceImpl(override var database: CMFDatabase) : BasePersistenceServiceImpl<User, String>() {
    companion object {
        /**
         * Used as the Napier log tag for the caught exceptions in this class.
         */
        val TAG = UserPersistenceServiceImpl::class.simpleName!!
    }

    private val userTableQueries: UserTableQueries = database.userTableQueries

    /**
     * Only the list save that takes a parentId uses this shared instance; every other method
     * creates its own ResourcePersistenceServiceImpl.
     */
    private val resourcePersistenceServiceImpl: ResourcePersistenceServiceImpl =
        ResourcePersistenceServiceImpl(database)

    /**
     *  RetrieveService the complete [User] data - including the [User] [Resource]
     */
    private fun selectAllUsers(): List<User> {
        // The query runs immediately, and each row that has a picture id costs one extra resource
        // lookup.
        return userTableQueries.getAllUsers().executeAsList().map { user ->
            val profilePictureResource = user.profilePictureResourceId?.let { resourceId ->
                ResourcePersistenceServiceImpl(database).loadLeafResourceById(leafResourceId = resourceId)
            }

            UserMapper().mapUserTableToPOKO(userTable = user, profilePictureResource = profilePictureResource)
        }
    }

    private fun removeUser(id: String): Boolean {
        try {
            userTableQueries.deleteUserById(id)
        }
        catch(e: Exception) {
            Napier.e(TAG, e)
            // Inverted result convention: true means the delete threw, false means it completed.
            return true
        }

        return false
    }

    private fun removeAllUsers(): Boolean {
        try {
            userTableQueries.deleteAllUsers()
        }
        catch(e: Exception) {
            Napier.e(TAG, e)
            return true
        }

        return false
    }

    override fun observe(): Flow<List<User>> {
        // Each emission carries the query rather than rows, so executing it here rebuilds the
        // whole list, picture lookups included, on every change.
        return userTableQueries.getAllUsers().toFlow().map { users ->
            users.executeAsList().map { value ->
                val profilePictureResource = value.profilePictureResourceId?.let { resourceId ->
                    ResourcePersistenceServiceImpl(database).loadLeafResourceById(leafResourceId = resourceId)
                }

                UserMapper().mapUserTableToPOKO(userTable = value, profilePictureResource = profilePictureResource)
            }
        }
    }

    /**
     *  RetrieveService the complete [User] data - including the [User] [Resource]
     */
    override fun load(): List<User> {
        return this.selectAllUsers()
    }

    fun save(users: List<User>, parentId: String? = null): Boolean {
        try {
            // No transaction wraps this loop, so users inserted before a failing one stay stored,
            // and their images are saved without the metadata parentId step that the single-user
            // save performs.
            users.forEach { user ->
                userTableQueries.insertUser(UserMapper().mapPOKOToUserTable(user, parentId))

                user.profileImage?.let { profileImage ->

                    resourcePersistenceServiceImpl.save(profileImage)
                }
            }

            return false
        }
        catch(e: Exception) {
            Napier.e(message = "Could not save users!", throwable = e)
            return true
        }
    }

    /**
     *  Saves the given [List] of [User]s into the database.
     */
    override fun save(model: List<User>): Boolean {
        // Stops at the first failure: with three users where the second throws, the first stays
        // saved, the third is never tried, and true is returned.
        var success = true

        for (user in model)  {
            val saveFailed = save(user)
            if (saveFailed) {
                success = false
                break
            }
        }

        return !success
    }

    fun loadByParentId(parentId: String): List<User> {
        // Returns an empty list when no user has this parentId.
        return userTableQueries.selectUserByParentId(parentId = parentId).executeAsList().map { userTable ->
            val profilePictureResource = userTable.profilePictureResourceId?.let { resourceId ->
                ResourcePersistenceServiceImpl(database).loadLeafResourceById(leafResourceId = resourceId)
            }
            UserMapper().mapUserTableToPOKO(userTable = userTable, profilePictureResource = profilePictureResource)
        }
    }

    fun loadById(senderId: String): User? {
        // executeAsOneOrNull yields null when no row matches, so an unknown id returns null
        // instead of throwing.
        return userTableQueries.getUserById(id = senderId).executeAsOneOrNull()?.let { userTable ->
            val profilePictureResource = userTable.profilePictureResourceId?.let { resourceId ->
                ResourcePersistenceServiceImpl(database).loadLeafResourceById(leafResourceId = resourceId)
            }
            UserMapper().mapUserTableToPOKO(userTable = userTable, profilePictureResource = profilePictureResource)
        }
    }

    fun observeByParentId(parentId: String): Flow<List<User>> {
        return userTableQueries.selectUserByParentId(parentId = parentId).toFlow().map { value ->
            value.executeAsList().map { userTable ->
                val profilePictureResource = userTable.profilePictureResourceId?.let { resourceId ->
                    ResourcePersistenceServiceImpl(database).loadLeafResourceById(leafResourceId = resourceId)
                }

                UserMapper().mapUserTableToPOKO(userTable = userTable, profilePictureResource = profilePictureResource)
            }
        }
    }

    override fun delete(id: String): Boolean {
        return this.removeUser(id)
    }

    override fun deleteAll(): Boolean {
        return this.removeAllUsers()
    }

    override fun delete(ids: List<String>): Boolean {
        for (id in ids) {
            // Stops at the first failing id: for ids a, b, c where b throws, a stays deleted, c is
            // not attempted, and true is returned.
            if (this.removeUser(id)) return true
        }
        return false
    }

    override fun save(model: User): Boolean {
        // Delegates with a null parentId, so the row is stored without a parent.
        return save(model, null)
    }

    /**
     *  Replaces the [User] and saves its profile image within a single transaction.
     */
    fun save(user: User, parentId: String? = null): Boolean {
        var success = true
        try {
            // The delete, insert and resource saves share one transaction, so an exception in any
            // of them rolls back the delete and keeps the previous row; the exception then reaches
            // the catch below.
            database.transaction {
                // Delete existing user first,
                this@UserPersistenceServiceImpl.userTableQueries.deleteUserById(id = user.id)

                // then insert user and user's profile png
                this@UserPersistenceServiceImpl.userTableQueries.insertUser(
                    UserMapper().mapPOKOToUserTable(user, parentId)
                )

                user.profileImage?.let {
                    // The metadata's parentId is pointed at the image's own resourceId before the
                    // resource and its metadata are saved.
                    it.metadata?.parentId = it.resourceId
                    val resourcePersistenceServiceImpl = ResourcePersistenceServiceImpl(database = this@UserPersistenceServiceImpl.database)
                    resourcePersistenceServiceImpl.save(it)

                    it.metadata?.let { resourceMetaData ->
                        ResourceMetaDataPersistenceService(database = this@UserPersistenceServiceImpl.database).save(model = resourceMetaData)
                    }
                }
            }
        }
        catch (e: Exception) {
            Napier.e(TAG, e)
            success = false
        }
        return !success
    }

    fun checkUserExistenceById(id: String): Boolean {
        // Exists means exactly one row was found for the id.
        return this.userTableQueries.getUserById(id = id).executeAsOneOrNull() != null
    }
}
