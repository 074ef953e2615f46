/*
 * Declares the contract for the app's persisted local state: auth data and PIN, user profile and
 * organizations, phonebook sync progress, push token, caller-ID and biometric settings,
 * first-launch details and the chosen API server. Because it extends AppUpdateCheckerStorable, any
 * implementation also acts as storage for the update checker. Most values are vars, so each is
 * read and written through the interface itself.
 */
package ru.cyrodor.employee.core.keyStore

import java.util.Date
import ru.cyrodor.employee.core.appUpdateChecker.interfaces.AppUpdateCheckerStorable
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo
import ru.cyrodor.employee.data.core.service.ApiServer
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.domain.core.ClearDataOnAppStartType
import ru.cyrodor.employee.domain.push.PushTokenData

interface KeyStore : AppUpdateCheckerStorable {

    /**
     * Declared as val, so callers can read the device identifier but cannot replace it through
     * this contract.
     */
    val deviceUuid: String

    var user: User?

    var userOrganizations: List<OrganizationCabinet>?

    var userLoginData: AuthUser?

    var isLastAuthUnsuccessful: Boolean

    var onboardingShownOnVersion: Int?

    var pinCode: String?

    fun initAuthStoreFromSavedData()

    fun deleteAuthData()

    fun clearSavedAuthStore()

    fun clearAuthDataControl()

    fun containsObsoleteAuthData(): Boolean

    fun checkSavedDataValid(): Boolean

    fun clearLoginData()

    fun clearOrganizationInfo()

    fun needMigratePinCode(): NeedMigratePinCodeResult

    /**
     * Non-null type, so an implementation must always yield some ClearDataOnAppStartType value.
     */
    var clearDataOnAppStart: ClearDataOnAppStartType

    var lastPhonebookSyncDate: String?

    var phonebookLastSyncIntervalInSec: Long?

    var phonebookSyncAttempt: Int?

    var organizationsLastUpdated: Date?

    var pushTokenData: PushTokenData?

    var isCallerIdUserEnabled: Boolean

    /**
     * These home-screen flags are plain Booleans, so they always hold a value and cannot be
     * cleared with null.
     */
    var hideCallerIdHomeNotification: Boolean

    var hideBiometricHomeNotification: Boolean

    var isBiometricAuthEnabled: Boolean

    /**
     * First-launch date, version and build are separate nullable properties, so each can be unset
     * independently of the others.
     */
    var appFirstLaunchDate: Date?

    var appFirstLaunchVersion: String?

    var appFirstLaunchBuild: Int?

    var authUserInfo: AuthUserInfo?

    var pinCodeTries: Int?

    var seenStories: Array<Int>

    /**
     * Nullable, so readers must handle the case where no ApiServer value is set.
     */
    var apiServer: ApiServer?

    fun clearUserSetData()

    var pinCodeSalt: String?
}
