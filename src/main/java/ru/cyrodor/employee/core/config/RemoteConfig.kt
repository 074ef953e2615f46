/*
 * Turns remote configuration values into typed feature settings, where each section such as qrCode
 * or auth is stored as a JSON object string. Each property getter reads its section again through
 * getJsonDict on every access, so it always shows whatever getRemoteConfigValueAsString returns at
 * that moment. A getter falls back to its built-in default when the section is missing, is not
 * valid JSON, or lacks the key. Subclasses supply the raw string source and the update and
 * activate operations, and call the protected notify methods so that registered listeners learn
 * when new values apply.
 */
package ru.cyrodor.employee.core.config

import android.content.Context
import org.json.JSONObject
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.secToMillis
import ru.cyrodor.employee.data.auth.dto.CodeType

abstract class RemoteConfig(val context: Context) {
    companion object {
        /**
         * These durations are in seconds; the getters whose names end in InMs pass them through
         * secToMillis, so 15 * 60 is 900 seconds before conversion.
         */
        private const val QR_CODE_VALID_INTERVAL = 15 * 60
        private const val QR_CODE_RELOAD_INTERVAL = 10 * 60
        private const val AUTH_RESEND_TIMER_IN_SEC = 40L
        private const val AUTH_CODE_AVAILABLE = 3 * 60L
        /**
         * Multiplier form, so 1.5 means regular pay plus 50%, as described on extraPercentValue.
         */
        private const val EXTRA_PERCENT_VALUE = 1.5
        private const val AUTH_SMS_CODE_LENGTH = 6
        private const val AUTH_CALL_CODE_LENGTH = 4
        /**
         * 24 * 3600 = 86400 seconds, which is one day.
         */
        private const val COMPANIES_UPDATE_PERIOD = 24 * 3600L
        private const val PHONEBOOK_SYNC_PERIOD = 24 * 3600L
        private val DEFAULT_AUTH_METHOD = CodeType.SMS
        /**
         * Used when availableMethods is absent, and also when none of its items convert to a known
         * CodeType.
         */
        private val AUTH_AVAILABLE_METHODS = arrayOf(CodeType.CALL, CodeType.SMS)
    }

    private val qrCode = "qrCode"
    val qrCodeEnabled get() =
        getBooleanFromJsonDict(qrCode, "enabled", true)
    val qrCodeUpdateBtnShow get() =
        getBooleanFromJsonDict(qrCode, "updateBtnShow", false)
    val qrCodeValidIntervalInMs get() =
        getIntFromJsonDict(qrCode, "validInterval", QR_CODE_VALID_INTERVAL)
            .secToMillis()
    val qrCodeReloadIntervalInMs get() =
        getIntFromJsonDict(qrCode, "reloadInterval", QR_CODE_RELOAD_INTERVAL)
            .secToMillis()
    val qrCodeTitle get() =
        getStringFromJsonDict(qrCode, "qrCodeTitle",
            context.resources.getString(R.string.qrcode_title))
    val qrCodeSubtitle get() =
        getStringFromJsonDict(qrCode, "qrCodeSubtitle",
            context.resources.getString(R.string.qrcode_subtitle))

    private val auth = "auth"
    val authResendTimerInSeconds get() =
        getLongFromJsonDict(auth, "resendTimerSeconds", AUTH_RESEND_TIMER_IN_SEC)
    val authCodeAvailableInMs get() =
        getLongFromJsonDict(auth, "codeAvailableSeconds", AUTH_CODE_AVAILABLE)
            .secToMillis()
    /**
     * Items that CodeType.from cannot convert are dropped, so ["X"] becomes empty and ifEmpty
     * substitutes the default pair; the result is therefore never empty, which lets
     * defaultAuthMethod call first() safely.
     */
    val authAvailableMethods get() =
        getArrayFromJsonDict(
            auth,
            "availableMethods",
            AUTH_AVAILABLE_METHODS,
        ) { CodeType.from(it) }
            .ifEmpty { AUTH_AVAILABLE_METHODS }
    /**
     * An unknown name becomes SMS; a method missing from the available list is replaced by the
     * first available method.
     */
    val defaultAuthMethod get() =
        (CodeType.from(
            getStringFromJsonDict(auth, "defaultMethod", DEFAULT_AUTH_METHOD.rawValue)
        ) ?: DEFAULT_AUTH_METHOD)
            .let { method -> authAvailableMethods.let { if (method in it) method else it.first() } }
    val authSmsCodeLength get() =
        getIntFromJsonDict(auth, "smsCodeLength", AUTH_SMS_CODE_LENGTH)
    val authCallCodeLength get() =
        getIntFromJsonDict(auth, "callCodeLength", AUTH_CALL_CODE_LENGTH)

    private val profile = "profile"
    val companiesUpdatePeriodInMs get() =
        getLongFromJsonDict(profile, "companiesUpdatePeriod", COMPANIES_UPDATE_PERIOD)
            .secToMillis()

    private val extraPercent = "extraPercent"
    val isExtraPercentEnabled get() =
        getBooleanFromJsonDict(extraPercent, "enabled", false)
    /**
     * Значение доплаты в виде вещественного числа.
     * Например, 1.3 означает обычную оплату + 30%
     */
    val extraPercentValue get() =
        getDoubleFromJsonDict(extraPercent, "percentValue", EXTRA_PERCENT_VALUE)

    private val payslip = "payslip"
    val isPayslipEnabled get() =
        getBooleanFromJsonDict(payslip, "enabled", false)

    private val privilege = "privilege"
    val isPrivilegeEnabled get() =
        getBooleanFromJsonDict(privilege, "enabled", false)

    private val certificate = "certificate"
    val isCertificateEnabled get() =
        getBooleanFromJsonDict(certificate, "enabled", false)

    private val beginner = "novice"
    val isBeginnerEnabled get() =
        getBooleanFromJsonDict(beginner, "enabled", false)

    private val events = "events"
    val isEventsEnabled get() =
        getBooleanFromJsonDict(events, "enabled", false)

    private val hotline = "hotline"
    val isHotlineEnabled get() =
        getBooleanFromJsonDict(hotline, "enabled", false)

    private val phonebook = "phonebook"
    val isPhonebookEnabled get() =
        getBooleanFromJsonDict(phonebook, "enabled", false)
    val addCountryCodeInPhonebook get() =
        getBooleanFromJsonDict(phonebook, "addCountryCode", true)
    /**
     * Unlike the other periods, this one is returned in seconds and is not converted to
     * milliseconds.
     */
    val phonebookSyncPeriodInSec get() =
        getLongFromJsonDict(phonebook, "syncPeriod", PHONEBOOK_SYNC_PERIOD)

    private val vacation = "vacation"
    val isVacationEnabled get() =
        getBooleanFromJsonDict(vacation, "enabled", false)

    private val localStories = "localStories"
    /**
     * Without a converter, only items that org.json parsed as Int objects are kept, so [1, "2"]
     * yields [1].
     */
    val visibleLocalStories get() =
        getArrayFromJsonDict<Int>(localStories, "items", emptyArray())
    val isLocalStoriesEnabled get() =
        getBooleanFromJsonDict(localStories, "enabled", false)

    private val signingDocs = "signingDocs"
    val isSigningDocsEnabled get() =
        getBooleanFromJsonDict(signingDocs, "enabled", false)

    /**
     * Being a set, this ignores a second registration of the same listener; addListener and
     * removeListener return whether the set changed.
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
     * Each typed reader falls back twice: to default when the section cannot be parsed, and
     * through opt* when the key is absent or its value cannot be converted to the requested type.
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
        noinline typeConverter: ((String) -> T?)? = null,
    ): Array<T> {
        // A missing section, a missing key, or a value that is not an array returns default, but
        // an explicit [] returns an empty array instead of default.
        return getJsonDict(jsonKey)?.optJSONArray(key)?.let { jsonArray ->
	        return@let when {
		        jsonArray.length() == 0 -> emptyArray()
		        else -> (0 until jsonArray.length())
			        .mapNotNull {
				        // The converter path reads each item with optString, so numbers reach it
				        // in string form; items for which it returns null are dropped.
				        if (typeConverter != null) typeConverter(jsonArray.optString(it))
				        else jsonArray.opt(it) as? T
			        }
			        .toTypedArray()
	        }

        } ?: default

    }

    /**
     * Any exception, such as one from parsing a string that is not a JSON object, yields null, so
     * every caller uses its default.
     */
    private fun getJsonDict(jsonKey: String) =
        try {
            JSONObject(getRemoteConfigValueAsString(jsonKey))
        } catch (ex: Exception) {
            null
        }
}
