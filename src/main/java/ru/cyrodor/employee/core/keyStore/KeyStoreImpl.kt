/*
 * Stores app settings and the signed-in user's auth state in Hawk, reading and writing Hawk on
 * every property access instead of caching values. Tokens, pin code, salt and the migration flag
 * live together in one AuthDataStore record, which is changed by copying the current record and
 * writing it back. Each write to that record, to userLoginData or to pinCodeTries also updates the
 * in-memory controlData and saves an MD5 of it, which checkSavedDataValid later compares. Auth
 * values saved under older separate keys are detected by containsObsoleteAuthData and moved into
 * the record by initAuthStoreFromSavedData.
 */
package ru.cyrodor.employee.core.keyStore

import com.orhanobut.hawk.Hawk
import com.squareup.moshi.Moshi
import java.util.Date
import java.util.UUID
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.core.utilities.security.HashHelper
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo
import ru.cyrodor.employee.data.core.service.ApiServer
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.domain.core.ClearDataOnAppStartType
import ru.cyrodor.employee.domain.push.PushTokenData

class KeyStoreImpl : KeyStore {

    /**
     * Built from the values already in Hawk when the object is created, so the checksum logic
     * starts from the persisted auth state.
     */
    private var controlData = ControlData(authDataStore, userLoginData, pinCodeTries)

    override var apiServer: ApiServer?
        get() = Hawk.get(apiServerKey, null)
        set(value) {
           // The default server is stored as null, so the getter returns null for it and callers
           // must treat null as the default.
           Hawk.put(apiServerKey, if (value == ApiServer.default) null else value)
        }

    private var userJson: String?
        get() = Hawk.get(userKey, null)
        set(value) {
            Hawk.put(userKey, value)
        }

    override var appFirstLaunchDate: Date?
        get() = Hawk.get(appFirstLaunchDateKey, null)
        set(value) {
            Hawk.put(appFirstLaunchDateKey, value)
        }

    override var appFirstLaunchVersion: String?
        get() = Hawk.get(appFirstLaunchVersionKey, null)
        set(value) {
           Hawk.put(appFirstLaunchVersionKey, value)
        }

    override var appFirstLaunchBuild: Int?
        get() = Hawk.get(appFirstLaunchBuildKey, null)
        set(value) {
            Hawk.put(appFirstLaunchBuildKey, value)
        }

    override var userLoginData: AuthUser?
        get() = Hawk.get(userLoginDataKey)
        set(value) {
            // The lock keeps the Hawk write and the checksum refresh together, so concurrent
            // writers cannot each copy a stale controlData and drop the other's change.
            synchronized(this) {
                Hawk.put(userLoginDataKey, value)
                updateControlData(controlData.copy(loginData = value))
            }
        }

    override var pinCode: String?
        get() = authDataStore?.pinCode
        set(value) {
            // Every change to the pin code rewrites the whole auth record through the
            // authDataStore setter, which also refreshes the checksum.
            authDataStore = getOrCreateAuthStore().copy(pinCode = value)
        }

    override var pinCodeTries: Int?
        get() = Hawk.get(pinCodeTriesKey, null)
        set(value) {
            synchronized(this) {
                Hawk.put(pinCodeTriesKey, value)
                updateControlData(controlData.copy(pinCodeTries = value))
            }
        }


    override var pinCodeSalt: String?
        get() = authDataStore?.salt
        set(value) {
            authDataStore = getOrCreateAuthStore().copy(salt = value)
    }
    /**
     * Reads false when no auth record exists yet; writing it creates the record if needed.
     */
    private var pinCodeMigrated: Boolean
        get() = authDataStore?.pincodeMigrated ?: false
        set(value) {
            authDataStore = getOrCreateAuthStore().copy(pincodeMigrated = value)
        }


    override var isBiometricAuthEnabled: Boolean
        get() = Hawk.get(isBiometricAuthEnabledKey, false)
        set(value) {
            Hawk.put(isBiometricAuthEnabledKey, value)
        }

    override var hideBiometricHomeNotification: Boolean
        get() = Hawk.get(hideBiometricNotifInHomeScreenKey, false)
        set(value) {
            Hawk.put(hideBiometricNotifInHomeScreenKey, value)
        }

    override var isLastAuthUnsuccessful: Boolean
        get() = Hawk.get(isLastLoginUnsuccessfulKey, false)
        set(value) {
            Hawk.put(isLastLoginUnsuccessfulKey, value)
        }

    override var lastPhonebookSyncDate: String?
        get() = Hawk.get(lastPhonebookSyncDateKey, null)
        set(value) {
            Hawk.put(lastPhonebookSyncDateKey, value)
        }

    override var phonebookSyncAttempt: Int?
        get() = Hawk.get(phonebookSyncAttemptKey, null)
        set(value) {
            Hawk.put(phonebookSyncAttemptKey, value)
        }

    override var phonebookLastSyncIntervalInSec: Long?
        get() = Hawk.get(phonebookLastSyncIntervalKey, null)
        set(value) {
            Hawk.put(phonebookLastSyncIntervalKey, value)
        }

    override var isCallerIdUserEnabled: Boolean
        get() = Hawk.get(isCallerIdEnabledKey, false)
        set(value) {
            Hawk.put(isCallerIdEnabledKey, value)
        }

    override var hideCallerIdHomeNotification: Boolean
        get() = Hawk.get(hideCallerIdNotifInHomeScreenKey, false)
        set(value) {
            Hawk.put(hideCallerIdNotifInHomeScreenKey, value)
        }

    override var userOrganizations: List<OrganizationCabinet>?
        get() = Hawk.get(userOrganizationsKey, null)
        set(value) {
            Hawk.put(userOrganizationsKey, value)
        }

    override var organizationsLastUpdated: Date?
        get() = Hawk.get(organizationsLastUpdatedKey, null)
        set(value) {
            Hawk.put(organizationsLastUpdatedKey, value)
        }

    override var onboardingShownOnVersion: Int?
        get() = Hawk.get(onboardingShownOnVersionKey, null)
        set(value) {
            Hawk.put(onboardingShownOnVersionKey, value)
        }

    /**
     * Returns an empty array when nothing has been saved yet.
     */
    override var seenStories: Array<Int>
        get() = Hawk.get(seenStorieskey, arrayOf<Int>())
        set(value) {
            Hawk.put(seenStorieskey, value)
        }

    override var clearDataOnAppStart: ClearDataOnAppStartType
        get() = Hawk.get(clearDataOnAppStartKey, ClearDataOnAppStartType.default)
        set(value) {
            Hawk.put(clearDataOnAppStartKey, value)
        }

    /**
     * The only path for writing the auth record; each write, including null, refreshes controlData
     * and the stored checksum.
     */
    private var authDataStore: AuthDataStore?
        get() = Hawk.get(authDataStoreKey, null)
        set(value) {
            synchronized(this) {
                Hawk.put(authDataStoreKey, value)
                updateControlData(controlData.copy(authData = value))
            }
        }

    private var authDataControl: String?
        get() = Hawk.get(authDataControlSumKey, null)
        set(value) {
            Hawk.put(authDataControlSumKey, value)
        }

    override var appUpdateRevision: Int?
        get() = Hawk.get(appUpdateRevisionKey, null)
        set(value) { Hawk.put(appUpdateRevisionKey, value) }

    override var pushTokenData: PushTokenData?
        get() = Hawk.get(sentPushIdKey, null)
        set(value) { Hawk.put(sentPushIdKey, value) }

    /**
     * Assigning null clears the tokens.
     */
    override var authUserInfo: AuthUserInfo?
        get() {
            // Auth info is returned only when both userId and accessToken are non-empty; a missing
            // refreshToken becomes "". For example, userId "a" with accessToken "" gives null.
            return if (hasAuthData()) {
                AuthUserInfo(
                    userId = authDataStore?.userId ?: "",
                    accessToken = authDataStore?.accessToken ?: "",
                    refreshToken = authDataStore?.refreshToken ?: ""
                )
            } else {
                null
            }
        }
        set(authUserInfo) {
            // Only the three token fields are replaced, so the pin code, salt and migration flag
            // survive even when null is assigned.
            authDataStore = getOrCreateAuthStore().copy(
                userId = authUserInfo?.userId,
                accessToken = authUserInfo?.accessToken,
                refreshToken = authUserInfo?.refreshToken
            )
        }

    override var user: User?
        get() {
            // Moshi is fetched from Koin on each access; malformed or unreadable JSON yields null
            // instead of throwing.
            val json = userJson ?: return null
            val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)
            return try {
                moshi.adapter(User::class.java).fromJson(json)
            } catch (e: Throwable) {
                null
            }
        }
        set(value) {
            val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)
            // If serialization throws, null is stored, so the saved user is lost rather than left
            // stale.
            userJson = try {
                moshi.adapter(User::class.java).toJson(value)
            } catch (e: Throwable) {
                null
            }
        }

    override fun deleteAuthData() {
        // Clears tokens but keeps the pin code and salt, and leaves userLoginData untouched.
        authDataStore = getOrCreateAuthStore().copy(
            userId = null,
            accessToken = null,
            refreshToken = null
        )
        Hawk.delete(userKey)
    }

    override val deviceUuid: String
        get() {
            // The UUID is created on first access and persisted, so later calls return the same
            // value until the key is removed.
            var uuid: String? = Hawk.get(deviceUuidKey, null)
            if (uuid == null) {
                uuid = UUID.randomUUID().toString()
                Hawk.put(deviceUuidKey, uuid)
            }
            return uuid
        }

    override fun clearLoginData() {
        // The setter runs first so the checksum reflects the cleared login data; the delete then
        // removes the key itself.
        userLoginData = null
        Hawk.delete(userLoginDataKey)
    }

    override fun clearOrganizationInfo() {
        Hawk.delete(organizationsLastUpdatedKey)
        Hawk.delete(userOrganizationsKey)
    }

    override fun containsObsoleteAuthData(): Boolean {
        val obsoleteUserKeys = listOf(
            Hawk.get<String?>(userIdKey, null),
            Hawk.get<String?>(accessTokenKey, null),
            Hawk.get<String?>(refreshTokenKey, null),
            Hawk.get<String?>(pinCodeKey, null)
        )

        // Legacy keys count as obsolete only when the new auth record does not exist yet.
        return authDataStore == null && obsoleteUserKeys.any { it != null }
    }

    override fun initAuthStoreFromSavedData() {
        val pinCode = Hawk.get<String?>(pinCodeKey, null)

        // Assigning through the setter saves the record and its checksum before the legacy keys
        // are deleted below.
        authDataStore = AuthDataStore(
            userId = Hawk.get(userIdKey, null),
            accessToken = Hawk.get(accessTokenKey, null),
            refreshToken = Hawk.get(refreshTokenKey, null),
            pinCode = pinCode
        )

        Hawk.delete(userIdKey)
        Hawk.delete(accessTokenKey)
        Hawk.delete(refreshTokenKey)
        // The refresh token expiry has no field in the new record and is dropped.
        Hawk.delete(refreshTokenExpiresDateKey)
        Hawk.delete(pinCodeKey)
    }

    override fun checkSavedDataValid(): Boolean {
        // With no auth data and no login data there is nothing to verify, so the data is accepted.
        if (isUserCompletelyLoggedOut()) return true

        // Auth data present but no saved checksum means the data is treated as invalid.
        val savedControlSum = authDataControl ?: return false

        // The hash is recomputed from the in-memory controlData, which changes only through the
        // synchronized setters above.
        return HashHelper.md5(controlData.controlString) == savedControlSum
    }

    override fun clearSavedAuthStore() {
        Hawk.delete(authDataStoreKey)
        // Setting null through the setter also updates controlData and the checksum to match the
        // emptied record.
        authDataStore = null
    }

    override fun clearUserSetData() {
        hideCallerIdHomeNotification = false
        hideBiometricHomeNotification = false
        onboardingShownOnVersion = null
        appUpdateRevision = null
    }

    override fun clearAuthDataControl() {
        authDataControl = null
    }

    /**
     * Decides the pin code migration once. A stored code of exactly four characters gives
     * MigratePinCode, for example "1234". A logged-in user with no code gives RequestCodeSetup.
     */
    override fun needMigratePinCode(): NeedMigratePinCodeResult {
        val userIsLoggedIn = authDataStore?.accessToken != null
        val pinCode = authDataStore?.pinCode

        val migrationResult = when {
            pinCode != null && pinCode.length == oldSavedPinCodeLength && !pinCodeMigrated -> NeedMigratePinCodeResult.MigratePinCode(pinCode)
            userIsLoggedIn && pinCode == null && !pinCodeMigrated -> NeedMigratePinCodeResult.RequestCodeSetup
            else -> NeedMigratePinCodeResult.NoAction
        }

        // Set on every call, so later calls return NoAction while this auth record remains.
        pinCodeMigrated = true

        return migrationResult
    }

    // Keeps an MD5 checksum of the auth data so that saved data can be validated later
    private fun updateControlData(newData: ControlData) {
        // controlData is assigned before hashing so the saved checksum and the in-memory state
        // stay in step.
        controlData = newData
        authDataControl = HashHelper.md5(newData.controlString)
    }

    private fun isUserCompletelyLoggedOut(): Boolean = !hasAuthData() && userLoginData == null

    /**
     * Both userId and accessToken must be non-empty; null and "" are treated alike.
     */
    private fun hasAuthData() = !authDataStore?.userId.isNullOrEmpty() && !authDataStore?.accessToken.isNullOrEmpty()

    private fun getOrCreateAuthStore(): AuthDataStore {
        // A new empty record is written straight to Hawk without refreshing the checksum; callers
        // then assign the copied record through the setter, which does.
        return authDataStore ?: AuthDataStore().also { Hawk.put(authDataStoreKey, it) }
    }

    /**
     * These strings are the keys under which values already sit in storage, so changing one makes
     * its saved value unreachable.
     */
    companion object {
        private const val apiServerKey = "apiServer"
        private const val userIdKey = "userId"
        private const val accessTokenKey = "accessToken"
        private const val refreshTokenKey = "refreshToken"
        private const val pinCodeKey = "pinCode"
        private const val userKey = "userKey"
        private const val refreshTokenExpiresDateKey = "refreshTokenExpiresDate"
        private const val appFirstLaunchDateKey = "appFirstLaunchDate"
        private const val appFirstLaunchVersionKey = "appFirstLaunchVersion"
        private const val appFirstLaunchBuildKey = "appFirstLaunchBuild"
        private const val userLoginDataKey = "userLoginData"
        private const val pinCodeTriesKey = "pinCodeTries"
        private const val isBiometricAuthEnabledKey = "isBiometricAuthEnabled"
        private const val isLastLoginUnsuccessfulKey = "isLastLoginUnsuccessful"
        private const val deviceUuidKey = "deviceUuid"
        private const val lastPhonebookSyncDateKey = "lastPhonebookSyncDate"
        private const val phonebookSyncAttemptKey = "phonebookSyncAttempt"
        private const val phonebookLastSyncIntervalKey = "phonebookLastSyncIntervalKey"
        private const val isCallerIdEnabledKey = "isCallerIdUserEnabled"
        private const val userOrganizationsKey = "userOrganizations"
        private const val organizationsLastUpdatedKey = "organizationsLastUpdated"
        private const val onboardingShownOnVersionKey = "onboardingShownOnVersion"
        private const val seenStorieskey = "seenStories"
        private const val clearDataOnAppStartKey = "clearDataOnAppStart"
        private const val authDataStoreKey = "authDataStore"
        private const val authDataControlSumKey = "authDataControlSum"
        private const val hideBiometricNotifInHomeScreenKey = "hideBiometricNotifInHomeScreen"
        private const val hideCallerIdNotifInHomeScreenKey = "hideCallerIdNotifInHomeScreen"
        private const val appUpdateRevisionKey = "appUpdateRevision"
        private const val sentPushIdKey = "sentOneSignalPushId"

        /**
         * Stored pin codes of exactly this length that are not yet migrated are treated as the old
         * format.
         */
        private const val oldSavedPinCodeLength = 4
    }
}
