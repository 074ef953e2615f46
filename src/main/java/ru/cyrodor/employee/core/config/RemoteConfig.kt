package ru.cyrodor.employee.core.config

import android.content.Context
import org.json.JSONObject
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.secToMillis
import ru.cyrodor.employee.data.auth.dto.CodeType

/**
 * Each feature group is one remote key whose value is a JSON object; getters read one field from
 * it and return the built-in default when the key can't be parsed or the field is absent.
 */
abstract class RemoteConfig(val context: Context) {
    companion object {
        /**
         * Values are in seconds and are converted with secToMillis by the getters: 15 * 60 = 900
         * s.
         */
        private const val QR_CODE_VALID_INTERVAL = 15 * 60
        private const val QR_CODE_RELOAD_INTERVAL = 10 * 60
        private const val AUTH_RESEND_TIMER_IN_SEC = 40L
        private const val AUTH_CODE_AVAILABLE = 3 * 60L
        private const val EXTRA_PERCENT_VALUE = 1.5
        private const val AUTH_SMS_CODE_LENGTH = 6
        private const val AUTH_CALL_CODE_LENGTH = 4
        /**
         * 24 * 3600 = 86400 s, one day.
         */
        private const val COMPANIES_UPDATE_PERIOD = 24 * 3600L
        private const val PHONEBOOK_SYNC_PERIOD = 24 * 3600L
        private val DEFAULT_AUTH_METHOD = CodeType.SMS
        private val AUTH_AVAILABLE_METHODS = arrayOf(CodeType.CALL, CodeType.SMS)
    }

    private val qrCode = "qrCode"
    fun getQrCodeEnabled() =
        getBooleanFromJsonDict(qrCode, "enabled", true)
    fun getQrCodeUpdateBtnShow() =
        getBooleanFromJsonDict(qrCode, "updateBtnShow", false)
    fun getQrCodeValidIntervalInMs() =
        getIntFromJsonDict(qrCode, "validInterval", QR_CODE_VALID_INTERVAL)
            .secToMillis()
    fun getQrCodeReloadIntervalInMs() =
        getIntFromJsonDict(qrCode, "reloadInterval", QR_CODE_RELOAD_INTERVAL)
            .secToMillis()
    fun getQrCodeTitle() =
        getStringFromJsonDict(qrCode, "qrCodeTitle",
            context.resources.getString(R.string.qrcode_title))
    fun getQrCodeSubtitle() =
        getStringFromJsonDict(qrCode, "qrCodeSubtitle",
            context.resources.getString(R.string.qrcode_subtitle))

    private val auth = "auth"
    fun getAuthResendTimerInSeconds() =
        getLongFromJsonDict(auth, "resendTimerSeconds", AUTH_RESEND_TIMER_IN_SEC)
    fun getAuthCodeAvailableInMs() =
        getLongFromJsonDict(auth, "codeAvailableSeconds", AUTH_CODE_AVAILABLE)
            .secToMillis()
    /**
     * Unknown method names convert to null and are dropped, so an empty list or a list of only
     * unknown names both fall back to CALL and SMS.
     */
    fun getAuthAvailableMethods() =
        getArrayFromJsonDict(
            auth,
            "availableMethods",
            AUTH_AVAILABLE_METHODS,
        ) { CodeType.from(it) }
            .ifEmpty { AUTH_AVAILABLE_METHODS }
    /**
     * An unknown name becomes SMS; a method missing from the available list is also replaced by
     * SMS.
     */
    fun getDefaultAuthMethod() =
        (CodeType.from(
            getStringFromJsonDict(auth, "defaultMethod", DEFAULT_AUTH_METHOD.rawValue)
        ) ?: DEFAULT_AUTH_METHOD)
            .let { if (it in getAuthAvailableMethods()) it else CodeType.SMS }
    fun getAuthSmsCodeLength() =
        getIntFromJsonDict(auth, "smsCodeLength", AUTH_SMS_CODE_LENGTH)
    fun getAuthCallCodeLength() =
        getIntFromJsonDict(auth, "callCodeLength", AUTH_CALL_CODE_LENGTH)

    private val profile = "profile"
    fun getCompaniesUpdatePeriodInMs() =
        getLongFromJsonDict(profile, "companiesUpdatePeriod", COMPANIES_UPDATE_PERIOD)
            .secToMillis()

    private val extraPercent = "extraPercent"
    fun isExtraPercentEnabled() =
        getBooleanFromJsonDict(extraPercent, "enabled", false)
    /**
     * Значение доплаты в виде вещественного числа.
     * Например, 1.3 означает обычную оплату + 30%
     */
    fun getExtraPercentValue() =
        getDoubleFromJsonDict(extraPercent, "percentValue", EXTRA_PERCENT_VALUE)

    private val payslip = "payslip"
    fun isPayslipEnabled() =
        getBooleanFromJsonDict(payslip, "enabled", false)

    private val privilege = "privilege"
    fun isPrivilegeEnabled() =
        getBooleanFromJsonDict(privilege, "enabled", false)

    private val certificate = "certificate"
    fun isCertificateEnabled() =
        getBooleanFromJsonDict(certificate, "enabled", false)

    private val beginner = "novice"
    fun isBeginnerEnabled() =
        getBooleanFromJsonDict(beginner, "enabled", false)

    private val events = "events"
    fun isEventsEnabled() =
        getBooleanFromJsonDict(events, "enabled", false)

    private val hotline = "hotline"
    fun isHotlineEnabled() =
        getBooleanFromJsonDict(hotline, "enabled", false)

    private val phonebook = "phonebook"
    fun isPhonebookEnabled() =
        getBooleanFromJsonDict(phonebook, "enabled", false)
    fun getAddCountryCodeInPhonebook() =
        getBooleanFromJsonDict(phonebook, "addCountryCode", true)
    /**
     * Returns seconds, unlike the other period getters, which return milliseconds.
     */
    fun getPhonebookSyncPeriodInSec() =
        getLongFromJsonDict(phonebook, "syncPeriod", PHONEBOOK_SYNC_PERIOD)

    private val vacation = "vacation"
    fun isVacationEnabled() =
        getBooleanFromJsonDict(vacation, "enabled", false)

    private val localStories = "localStories"
    /**
     * With no converter, only items that JSONArray holds as Int are kept; other items are dropped.
     * A missing field gives an empty array.
     */
    fun getVisibleLocalStories() =
        getArrayFromJsonDict<Int>(localStories, "items", emptyArray())

    private val signingDocs = "signingDocs"
    fun isSigningDocsEnabled() =
        getBooleanFromJsonDict(signingDocs, "enabled", false)

    /**
     * A set, so adding the same listener twice has no effect; add and remove return whether the
     * set changed.
     */
    private val listeners = mutableSetOf<RemoteConfigListener>()
    fun addListener(listener: RemoteConfigListener) =
        listeners.add(listener)
    fun removeListener(listener: RemoteConfigListener) =
        listeners.remove(listener)
    abstract fun update(onSuccess: (() -> Unit)? = null)
    protected fun notifyListenersOnUpdated() =
        listeners.forEach { it.onRemoteConfigUpdated() }
    protected fun notifyListenersOnActivated() =
        listeners.forEach { it.onRemoteConfigActivated() }

    abstract fun activate()
    abstract fun getAllRemoteConfigValues(): String
    abstract fun getRemoteConfigValueAsString(key: String): String

    /**
     * opt* returns the default when the field is missing or can't be converted; the elvis covers
     * an unparsable group.
     */
    private fun getBooleanFromJsonDict(jsonKey: String, key: String, default: Boolean) =
        getJsonDict(jsonKey)?.optBoolean(key, default) ?: default

    private fun getDoubleFromJsonDict(jsonKey: String, key: String, default: Double) =
        getJsonDict(jsonKey)?.optDouble(key, default) ?: default

    private fun getIntFromJsonDict(jsonKey: String, key: String, default: Int) =
        getJsonDict(jsonKey)?.optInt(key, default) ?: default

    private fun getLongFromJsonDict(jsonKey: String, key: String, default: Long) =
        getJsonDict(jsonKey)?.optLong(key, default) ?: default

    private fun getStringFromJsonDict(jsonKey: String, key: String, default: String) =
        getJsonDict(jsonKey)?.optString(key, default) ?: default

    /**
     * With a converter, items are read as strings and converted;
     * otherwise raw items are kept when they are of type [T].
     */
    private inline fun <reified T : Any> getArrayFromJsonDict(
        jsonKey: String,
        key: String,
        default: Array<T>,
        typeConverter: ((String) -> T?)? = null,
    ): Array<T> {
        // A missing or non-array field gives the default, but an empty array is returned as is, so
        // callers that need a non-empty result must check.
        return getJsonDict(jsonKey)?.optJSONArray(key)?.let { jsonArray ->
	        return@let when {
		        jsonArray.length() == 0 -> emptyArray()
		        else -> (0 until jsonArray.length())
			        .mapNotNull {
				        // The converter gets each item as its string form; items for which it
				        // returns null are skipped.
				        if (typeConverter != null) typeConverter(jsonArray.optString(it))
				        else jsonArray.opt(it) as? T
			        }
			        .toTypedArray()
	        }

        } ?: default

    }

    /**
     * Any parse failure gives null, so a bad remote value never throws out of a getter.
     */
    private fun getJsonDict(jsonKey: String) =
        try {
            JSONObject(getRemoteConfigValueAsString(jsonKey))
        } catch (ex: Exception) {
            null
        }
}
