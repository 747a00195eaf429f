/*
 * Declares access to the current user's stored login and session values: user id, username,
 * password, FCM token, token, sync interval, last sync timestamp and app version code. Getters
 * return nullable values and the has methods report presence as a Boolean. Save methods write the
 * values one at a time, or username, password and token together. Delete methods clear the login
 * or everything. The User record is read, saved and synced through a CMFDatabase passed on each
 * call.
 */
package com.ixberia.cmf.mp.business.persistence

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.model.content.user.User

interface CurrentUserProvider {

    fun getUserId(): String?
    fun getUsername(): String?
    fun getPassword(): String?
    fun getFcmToken(): String?
    fun getToken(): String?
    fun getSyncInterval(): Long?
    fun getLastSyncTimestamp(): Long?
    fun getAppVersionCode(): Long?
    fun hasLogin(): Boolean
    fun hasUserId(): Boolean
    fun hasFcmToken(): Boolean
    fun hasToken(): Boolean

    /**
     * Saves the login data
     */
    fun save(username: String, password: String, token: String)
    fun saveUsername(username: String)
    fun savePassword(password: String)
    /**
     * Takes the id as an Int, whereas getUserId returns it as a nullable String.
     */
    fun saveUserId(userId: Int)
    fun saveToken(token: String)
    fun saveFcmToken(fcmToken: String)
    fun saveUser(user: User, database: CMFDatabase)
    fun saveSyncInterval(interval: Long)
    fun saveLastSyncTimestamp(timestamp: Long)
    fun saveAppVersionCode(appVersionCode: Long)

    /**
     * Deletes all login values
     */
    fun deleteLogin()
    fun deleteAll()
    fun getUser(database: CMFDatabase): User?
    fun syncUser(database: CMFDatabase, baseUrl: String, callback: (Boolean) -> Unit)
}
