/*
 * Keeps the signed-in user's credentials, access token, device and sync values and a cached copy
 * of the user profile in a key-value Settings store, and wraps the user, device and password-reset
 * REST calls that read or refresh them. Network methods build their request from the stored token,
 * run it through a generic request object and, on the paths that return a user or token, write the
 * response back through saveUser or saveToken. A cached profile image is kept as a database
 * resource whose id lives in the settings, so saveUser and getUser must use the same CMFDatabase.
 * logoutUser clears the whole store once its request returns.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.CurrentUserProvider
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.UniversalByteArray
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.device.DeviceRegistrationInfo
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.enums.content.Gender
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.rest.api.GenericDeleteImpl
import com.ixberia.cmf.mp.rest.api.GenericFormUrlEncodedPostImpl
import com.ixberia.cmf.mp.rest.api.GenericFormUrlEncodedPutImpl
import com.ixberia.cmf.mp.rest.api.GenericGetImpl
import com.ixberia.cmf.mp.rest.api.GenericMultipartFormPutImpl
import com.ixberia.cmf.mp.rest.api.RegisterDeviceApiImpl
import com.ixberia.cmf.mp.rest.api.UpdateDeviceImpl
import com.russhwolf.settings.Settings
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Every method reads and writes the single Settings instance below, so the values it holds are
 * what the save, get, has and delete methods share.
 */
class CurrentUserProviderImpl: CurrentUserProvider {

    /**
     * Settings() with no arguments is the store behind every key in the companion object; missing
     * string keys read as null through getStringOrNull and as "" through the private getString
     * extension.
     */
    private val settings: Settings = Settings()

    /**
     * Callers read the token as a property as well as through getToken().
     */
    val token: String
        /**
         * Without the JvmName the property's JVM getter would be named getToken(), which would
         * clash with the getToken() function it calls.
         */
        @JvmName("token") get() = getToken()

    /**
     * Writes all three login values in one call; nothing is cleared first, so any other key from
     * an earlier login stays in place.
     */
    override fun save(username: String, password: String, token: String) {
        settings.putString(usernameKey, username)
        settings.putString(passwordKey, password)
        settings.putString(tokenKey, token)
    }

    /**
     * The old image resource is deleted before the new one is saved, so a profile image that keeps
     * the same resource id is removed and then stored again rather than deleted after saving. For
     * example, with stored id "a" and a new image "b", resource "a" is deleted, "b" is saved and
     * the image id key ends up as "b".
     */
    override fun saveUser(user: User, database: CMFDatabase) {

        // 1. Delete old user image (if any exists)
        settings.getStringOrNull(userProfileImageIdKey)?.let { oldProfileImageId ->
            database.resourceTableQueries.deleteResourceById(oldProfileImageId)
            // The key is removed here so that a user without a profile image leaves no image id
            // behind, since the key is only written again at the end when an image exists.
            settings.remove(userProfileImageIdKey)
        }

        // 2. Save the profile image resource and the user fields to the settings
        user.profileImage?.let { profileImageResource ->
            ResourcePersistenceServiceImpl(database = database).save(profileImageResource)
        }
        // A null field removes its key instead of keeping the previous user's value; getUser then
        // reads that key back as "".
        if(user.firstName == null) {
            settings.remove(userFirstNameKey)
        } else {
            settings.putString(userFirstNameKey, user.firstName)
        }
        if(user.lastName == null) {
            settings.remove(userLastNameKey)
        } else {
            settings.putString(userLastNameKey, user.lastName)
        }
        if(user.titlePrefix == null) {
            settings.remove(userTitlePrefixKey)
        } else {
            settings.putString(userTitlePrefixKey, user.titlePrefix)
        }
        if(user.titleSuffix == null) {
            settings.remove(userTitleSuffixKey)
        } else {
            settings.putString(userTitleSuffixKey, user.titleSuffix)
        }
        if(user.mobilePhoneNumber == null) {
            settings.remove(userMobilePhoneNumberKey)
        } else {
            settings.putString(userMobilePhoneNumberKey, user.mobilePhoneNumber)
        }
        if(user.birthDate == null) {
            settings.remove(userBirthDateKey)
        } else {
            settings.putString(userBirthDateKey, user.birthDate)
        }
        if(user.gender == null) {
            settings.remove(userGenderKey)
        } else {
            settings.putString(userGenderKey, user.gender.name)
        }
        if(user.email == null) {
            settings.remove(userEmailKey)
        } else {
            settings.putString(userEmailKey, user.email)
        }
        // The id goes into two keys: user_userId is what getUser reads as User.id, while userId is
        // the key getUser, hasUserId and deleteLogin test.
        settings.putString(userUserIdKey, user.id)

        settings.putString(userIdKey, user.id)
        // Written last and only for a non-null image, matching the resource saved in step 2.
        if(user.profileImage != null) {
            settings.putString(userProfileImageIdKey, user.profileImage!!.resourceId)
        }
    }

    /**
     * Without a stored token the callback gets true straight away and nothing is requested. With a
     * token it gets false only after a resultCode of 0 with a user has been saved; a non-zero
     * code, a missing user or any exception gives true.
     */
    override fun syncUser(database: CMFDatabase, baseUrl: String, callback: (Boolean) -> Unit) {
        if(!hasToken()) {
            callback(true)
        } else {
            val token = getToken()
            // Unconfined starts the request on the calling thread up to its first suspension, so
            // the callback may run on whichever thread resumes the coroutine.
            CoroutineScope(Dispatchers.Unconfined).launch {
                try {
                    val serializer = GenericGetImpl(
                        fullUrl = "$baseUrl/rest/v2.0/users",
                        token = token,
                        serializer = RestResult.serializer(User.serializer())
                    )
                    val result = serializer.requestRestResult()
                    if(result.resultCode == 0 && result.returnObject != null) {
                        saveUser(user = result.returnObject!!, database = database)
                        callback(false)
                    } else {
                        callback(true)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    callback(true)
                }
            }
        }

    }

    override fun saveUsername(username: String) {
        settings.putString(usernameKey, username)
    }

    override fun savePassword(password: String) {
        settings.putString(passwordKey, password)
    }

    override fun saveToken(token: String) {
        settings.putString(tokenKey, token)
    }

    /**
     * Stores the number as its decimal string, the same key saveUser fills with the user's id.
     */
    override fun saveUserId(userId: Int) {
        settings.putString(userIdKey, userId.toString())
    }

    override fun saveFcmToken(fcmToken: String) {
        settings.putString(fcmTokenKey, fcmToken)
    }

    override fun saveAppVersionCode(appVersionCode: Long) {
        settings.putLong(appVersionKey, appVersionCode)
    }

    override fun getUsername(): String? {
        return settings.getStringOrNull(usernameKey)
    }

    override fun getPassword(): String? {
        return settings.getStringOrNull(passwordKey)
    }

    /**
     * Returns "" rather than null when no token is stored, so callers that use it without
     * hasToken() send an empty token.
     */
    override fun getToken(): String {
        return settings.getString(tokenKey)
    }

    override fun getUserId(): String? {
        return settings.getStringOrNull(userIdKey)
    }

    override fun getFcmToken(): String? {
        return settings.getStringOrNull(fcmTokenKey)
    }

    /**
     * The image resource is looked up before the user key check, and only if an image id is
     * stored.
     */
    override fun getUser(database: CMFDatabase): User? {
        val profileImageLeafResource = settings.getStringOrNull(userProfileImageIdKey)?.let { resourceId ->
            ResourcePersistenceServiceImpl(database = database).loadLeafResourceById(leafResourceId = resourceId)
        }
        // The user exists only while the userId key is set, so after deleteLogin this returns null
        // even though the profile keys remain. Absent text fields come back as "" and an absent
        // gender as NEUTRAL.
        if(settings.hasKey(userIdKey)) {
            return User(
                id = settings.getString(userUserIdKey),
                firstName = settings.getString(userFirstNameKey),
                lastName = settings.getString(userLastNameKey),
                titlePrefix = settings.getString(userTitlePrefixKey),
                titleSuffix = settings.getString(userTitleSuffixKey),
                gender = Gender.valueOf(settings.getStringOrNull(userGenderKey) ?: Gender.NEUTRAL.name),
                mobilePhoneNumber = settings.getString(userMobilePhoneNumberKey),
                birthDate = settings.getString(userBirthDateKey),
                email = settings.getString(userEmailKey),
                profileImage = profileImageLeafResource
            )
        } else {
            return null
        }
    }


    override fun getAppVersionCode(): Long? {
        return settings.getLongOrNull(appVersionKey)
    }

    override fun hasLogin(): Boolean {
        // A username and password together count as a login, and so does a token alone; for
        // example, a stored username with no password and no token gives false.
        return (settings.hasKey(usernameKey) && settings.hasKey(passwordKey)) || settings.hasKey(tokenKey)
    }

    override fun hasToken(): Boolean {
        return settings.hasKey(tokenKey)
    }

    override fun hasUserId(): Boolean {
        return settings.hasKey(userIdKey)
    }

    override fun hasFcmToken(): Boolean {
        return settings.hasKey(fcmTokenKey)
    }

    override fun saveSyncInterval(interval: Long) {
        settings.putLong(syncIntervalKey, interval)
    }

    override fun getSyncInterval(): Long? {
        return settings.getLongOrNull(syncIntervalKey)
    }

    override fun saveLastSyncTimestamp(timestamp: Long) {
        settings.putLong(syncTimestampKey, timestamp)
    }

    override fun getLastSyncTimestamp(): Long? {
        return settings.getLongOrNull(syncTimestampKey)
    }

    /**
     * Only the credential, token, push token and user id keys go; profile fields, app version and
     * sync values stay, while getUser already returns null because userId is gone.
     */
    override fun deleteLogin() {
        settings.remove(usernameKey)
        settings.remove(passwordKey)
        settings.remove(tokenKey)
        settings.remove(fcmTokenKey)
        settings.remove(userIdKey)
    }

    /**
     * Removes every key in the store, including the profile image id; the image resource itself
     * stays in the database.
     */
    override fun deleteAll() {
        settings.clear()
    }

    /**
     * The token from the response is stored only for resultCode 0 with a return object; the full
     * result is returned either way, so callers must check the code themselves.
     */
    suspend fun registerDevice(baseUrl: String, device: Device, email: String, password: String): RestResult<DeviceRegistrationInfo?> {
        val serializer = RegisterDeviceApiImpl(
            baseUrl = baseUrl,
            username = email,
            password = password,
            device = device
        )
        val result = serializer.requestRestResult()
        if(result.resultCode == 0 && result.returnObject != null) {
            saveToken(result.returnObject!!.token)
        }
        return result
    }

    /**
     * Authenticates with the current stored token and replaces it with the one in a successful
     * response under the same rule as registerDevice.
     */
    suspend fun updateDevice(baseUrl: String, device: Device) : RestResult<DeviceRegistrationInfo?> {
        val serializer = UpdateDeviceImpl(
            baseUrl = baseUrl,
            token = getToken(),
            device = device
        )
        val result = serializer.requestRestResult()
        if(result.resultCode == 0 && result.returnObject != null) {
            saveToken(result.returnObject!!.token)
        }
        return result
    }

    /**
     * Sends no bearer token and stores nothing locally; the caller gets the registration result
     * only.
     */
    suspend fun registerUser(baseUrl: String, firstName: String, lastName: String, email: String, gender: String, phoneNumber: String? = null, titlePrefix: String? = null, titleSuffix: String? = null, additionalInfo: String? = null, dateOfBirth: String? = null, platform : String = "Android") : RestResult<DeviceRegistrationInfo?> {
        val data = arrayListOf(
            ParameterInfo.createParameterInfoByKeyValue(
                key = "firstname",
                value = firstName
            ),
            ParameterInfo.createParameterInfoByKeyValue(
                key = "lastname",
                value = lastName
            ),
            ParameterInfo.createParameterInfoByKeyValue(
                key = "email",
                value = email
            ),
            ParameterInfo.createParameterInfoByKeyValue(
                key = "gender",
                value = gender
            )
        )

        // Null or blank optional values are left out of the form here, unlike updateUser, which
        // sends any non-null value, including "".
        if(!phoneNumber.isNullOrBlank()) {
            data.add(
                ParameterInfo.createParameterInfoByKeyValue(
                    key = "phonenumber",
                    value = phoneNumber
                )
            )
        }

        if(!titlePrefix.isNullOrBlank()) {
            data.add(
                ParameterInfo.createParameterInfoByKeyValue(
                    key = "titleprefix",
                    value = titlePrefix
                )
            )
        }

        if(!titleSuffix.isNullOrBlank()) {
            data.add(
                ParameterInfo.createParameterInfoByKeyValue(
                    key = "titlesuffix",
                    value = titleSuffix
                )
            )
        }

        if(!dateOfBirth.isNullOrBlank()) {
            data.add(
                ParameterInfo.createParameterInfoByKeyValue(
                    key = "dateofbirth",
                    value = dateOfBirth
                )
            )
        }

        if(!additionalInfo.isNullOrBlank()) {
            data.add(
                ParameterInfo.createParameterInfoByKeyValue(
                    key = "additionalinfo",
                    value = additionalInfo
                )
            )
        }

        // Platform defaults to "Android" and goes in a header, not in the form body.
        val header = arrayListOf(
            ParameterInfo.createParameterInfoByKeyValue(
                key = "Platform",
                value = platform
            ),
            ParameterInfo.createParameterInfoByKeyValue(
                key = "API-Key",
                value = "YOUR_API_KEY"
            )
        )
        val serializer = GenericFormUrlEncodedPostImpl(
            fullUrl = "$baseUrl/rest/v2.0/users/register/",
            bodyParams = data,
            headerParams = header,
            token = null,
            deserializationStrategy = RestResult.serializer(DeviceRegistrationInfo.serializer().nullable)
        )
        return serializer.requestRestResult()
    }

    /**
     * The form always carries first name, last name and gender; the response user is cached
     * whenever one is returned.
     */
    suspend fun updateUser(
        database: CMFDatabase,
        baseUrl: String,
        firstName: String,
        lastName: String,
        gender: String,
        phoneNumber: String? = null,
        titlePrefix: String? = null,
        titleSuffix: String? = null,
        dateOfBirth: String? = null
    ) : RestResult<User?> {
        val data = arrayListOf(
            ParameterInfo.createParameterInfoByKeyValue(
                key = "firstname",
                value = firstName
            ),
            ParameterInfo.createParameterInfoByKeyValue(
                key = "lastname",
                value = lastName
            ),
            ParameterInfo.createParameterInfoByKeyValue(
                key = "gender",
                value = gender
            )
        )
        // Only null leaves a field out, so an empty string is still sent under its key.
        if(phoneNumber != null) {
            data.add(
                ParameterInfo.createParameterInfoByKeyValue(
                    key = "phonenumber",
                    value = phoneNumber
                )
            )
        }
        if(titlePrefix != null) {
            data.add(
                ParameterInfo.createParameterInfoByKeyValue(
                    key = "titleprefix",
                    value = titlePrefix
                )
            )
        }
        if(titleSuffix != null) {
            data.add(
                ParameterInfo.createParameterInfoByKeyValue(
                    key = "titlesuffix",
                    value = titleSuffix
                )
            )
        }
        if(dateOfBirth != null) {
            data.add(
                ParameterInfo.createParameterInfoByKeyValue(
                    key = "dateofbirth",
                    value = dateOfBirth
                )
            )
        }

        // A PUT to the authenticated-user endpoint with the stored token; the nullable serializer
        // lets a response without a user decode to a null return object.
        val serializer = GenericFormUrlEncodedPutImpl(
            fullUrl = "$baseUrl/rest/v2.0/users/authenticateduser/",
            bodyParams = data,
            headerParams = listOf(),
            deserializationStrategy = RestResult.serializer(User.serializer().nullable),
            token = getToken()
        )
        val result = serializer.requestRestResult()
        // The user is saved whenever the response holds one, whatever its resultCode, unlike
        // syncUser, which also requires code 0.
        result.returnObject?.let {
            saveUser(user = it, database = database)
        }
        return result
    }

    suspend fun updateProfileImage(database: CMFDatabase, baseUrl: String, imageByteArray: UniversalByteArray) : RestResult<User?> {
        // The single file part has a fresh random UUID string as its value on each call, with the
        // image bytes attached as its resource.
        val data = arrayListOf(
            ParameterInfo(
                key = "file",
                parameterType = ParameterType.File,
                required = true,
                value = UUID.randomUUID().toString(),
                resource = imageByteArray
            )
        )
        // The token is read through a newly created CurrentUserProviderImpl rather than through
        // this instance.
        val serializer = GenericMultipartFormPutImpl(
            fullUrl = "$baseUrl/rest/v2.0/users/authenticateduser/profileimage/",
            deserializationStrategy = RestResult.serializer(User.serializer()),
            bodyParams = data,
            token = CurrentUserProviderImpl().getToken(),
            headerParams = listOf()
        )
        val result = serializer.requestRestResult()
        result.returnObject?.let {
            saveUser(user = it, database = database)
        }
        return result

    }

    suspend fun logoutUser(baseUrl: String) : RestResult<Unit> {
        return logoutUser(token = getToken(), baseUrl = baseUrl)
    }

    /**
     * The overload above passes the stored token, and this one accepts any token, for example one
     * saved before the store was changed.
     */
    suspend fun logoutUser(token: String, baseUrl: String): RestResult<Unit> {
        val serializer = GenericDeleteImpl<Unit>(
            fullUrl = "$baseUrl/rest/v2.0/devices/logout/",
            token = token,
            deserializationStrategy = RestResult.serializer(Unit.serializer()),
        )
        val result = serializer.requestRestResult()
        // The store is cleared once the request returns, whatever resultCode it carries; if
        // requestRestResult throws, this line is not reached and the settings stay as they were.
        deleteAll()
        return result
    }
    /**
     * A successful response carries the updated user, which replaces the cached profile, so
     * saveUser deletes the old image resource and stores no new image id when the returned user
     * has none.
     */
    suspend fun deleteProfileImage(database: CMFDatabase, baseUrl: String) : RestResult<User?> {
        val serializer = GenericDeleteImpl<User>(
            fullUrl = "$baseUrl/rest/v2.0/users/authenticateduser/profileimage/",
            token = CurrentUserProviderImpl().getToken(),
            deserializationStrategy = RestResult.serializer(User.serializer())
        )
        val result = serializer.requestRestResult()
        result.returnObject?.let {
            saveUser(user = it, database = database)
        }
        return result
    }

    /**
     * Like registerUser, this sends the Platform and API-Key headers without a bearer token and
     * keeps nothing locally.
     */
    suspend fun requestPasswordResetEmail(
        baseUrl: String,
        email: String,
        platform: String = "Android"
    ): RestResult<Unit> {
        val data = arrayListOf(
            ParameterInfo.createParameterInfoByKeyValue(
                key = "email",
                value = email
            )
        )
        val header = arrayListOf(
            ParameterInfo.createParameterInfoByKeyValue(
                key = "Platform",
                value = platform
            ),
            ParameterInfo.createParameterInfoByKeyValue(
                key = "API-Key",
                value = "YOUR_API_KEY"
            )
        )
        val serializer = GenericFormUrlEncodedPostImpl<Unit>(
            fullUrl = "$baseUrl/rest/v2.0/users/resetpassword/",
            bodyParams = data,
            headerParams = header,
            token = null,
            deserializationStrategy = RestResult.serializer(Unit.serializer())
        )
        return serializer.requestRestResult()
    }

    /**
     * The password goes in a request header named "password" rather than in a body, and local
     * settings are left untouched after the call.
     */
    suspend fun deleteUserPermanently(baseUrl: String, token: String, password: String): RestResult<Unit>{
        val header = mutableMapOf<String,String>(
            "password" to password
        )
        return GenericDeleteImpl<Unit>(
            fullUrl = "$baseUrl/rest/v2.0/users/authenticateduser/",
            token = token,
            headersMap = header,
            deserializationStrategy = RestResult.serializer(Unit.serializer())
        ).requestRestResult()
    }

    /**
     * Reads a string the way the older settings library did, with "" for a missing key.
     */
    private fun Settings.getString(key: String): String = getString(key, "")

    /**
     * Each constant is one settings key; the two user id keys are separate entries even though
     * saveUser writes the same id into both.
     */
    companion object {
        private const val usernameKey = "username"
        private const val passwordKey = "password"
        private const val tokenKey = "token"
        private const val fcmTokenKey = "fcmToken"
        private const val userIdKey = "userId"
        private const val appVersionKey = "appVersionKey"
        private const val syncIntervalKey = "sync_interval"
        private const val syncTimestampKey = "sync_timestamp"
        private const val userFirstNameKey = "user_firstName"
        private const val userLastNameKey = "user_lastName"
        private const val userTitlePrefixKey = "user_titlePrefix"
        private const val userTitleSuffixKey = "user_titleSuffix"
        private const val userMobilePhoneNumberKey = "user_mobilePhoneNumber"
        private const val userBirthDateKey = "user_birthDate"
        private const val userGenderKey = "user_gender"
        private const val userEmailKey = "user_emailKey"
        private val TAG = CurrentUserProviderImpl::class.simpleName!!

        private const val userProfileImageIdKey = "user_profileImageId"

        private const val userUserIdKey = "user_userId"

    }

}
