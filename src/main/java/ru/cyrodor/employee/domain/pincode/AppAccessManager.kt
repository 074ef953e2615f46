/*
 * Controls app access by PIN code and biometrics, keeping persistent state in KeyStore and
 * exposing UI state as flows. savePinCode stores a salted derived hash, and isPinCodeValid
 * recomputes it with the stored salt. migratePinCode either re-saves a code or forces setup.
 * Turning biometrics on or off creates or removes a named key through CryptographyManager and
 * mirrors the result to KeyStore and a state flow. Navigation events reach collectors only while
 * KeyStore holds authUserInfo, and clearUserData resets the flags, the PIN data and biometrics.
 */
package ru.cyrodor.employee.domain.pincode

import android.os.Build
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.util.Base64

import androidx.biometric.BiometricPrompt

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.keyStore.NeedMigratePinCodeResult
import ru.cyrodor.employee.core.security.CryptographyManager
import ru.cyrodor.employee.core.utilities.security.HashHelper
import ru.cyrodor.employee.core.utilities.security.Pbkdf2Factory

class AppAccessManager(
    internal val keyStore: KeyStore,
    private val cryptographyManager: CryptographyManager
) {
    /**
     * Set by migratePinCode on RequestCodeSetup, and while true isSavedPinCodeDataValid returns
     * true whatever is stored.
     */
    var forceSetPinCode = false

    private val _showPinCodeSetDialog = MutableStateFlow(false)
    val showPinCodeSetDialog = _showPinCodeSetDialog.asStateFlow()

    /**
     * Seeded once from KeyStore, then updated in this class only through saveBiometricAuthState.
     */
    private val _isBiometricAuthEnabled = MutableStateFlow(keyStore.isBiometricAuthEnabled)
    val isBiometricAuthEnabled = _isBiometricAuthEnabled.asStateFlow()

    /**
     * One extra slot with DROP_OLDEST means tryEmit never suspends or fails. A slow collector sees
     * only the newest pending event, and an event emitted with no collector is lost.
     */
    private val _navigateToPinCode = MutableSharedFlow<ToPinCodeInput>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Only passes navigation events while a user is signed in
    val navigateToPinCode: Flow<ToPinCodeInput> = FilteredPinCodeFlow(_navigateToPinCode, this)

    val isPinCodeSet get() = keyStore.pinCode != null

    /**
     * A fresh salt on each call makes the same code store a different hash each time, and the
     * tries counter is cleared.
     */
    fun savePinCode(code: String) {
        val salt = HashHelper.generateSalt()
        val hashBytes = Pbkdf2Factory.createKey(code.toCharArray(), salt)

        val hashBase64 = Base64.encodeToString(hashBytes.encoded, Base64.DEFAULT)
        val saltBase64 = Base64.encodeToString(salt, Base64.DEFAULT)

        keyStore.pinCode = hashBase64
        keyStore.pinCodeSalt = saltBase64
        keyStore.pinCodeTries = null
    }

    /**
     * Returns false if the hash or salt is missing. Otherwise it derives a key from the input with
     * the stored salt and compares its bytes with the stored hash.
     */
    fun isPinCodeValid(inputCode: String): Boolean {
        val savedHashBase64 = keyStore.pinCode ?: return false
        val savedSaltBase64 = keyStore.pinCodeSalt ?: return false

        val savedHash = Base64.decode(savedHashBase64, Base64.DEFAULT)
        val savedSalt = Base64.decode(savedSaltBase64, Base64.DEFAULT)

        val computedHash = Pbkdf2Factory.createKey(inputCode.toCharArray(), savedSalt).encoded

        return savedHash.contentEquals(computedHash)
    }

    fun navigateToPin() {
        _navigateToPinCode.tryEmit(ToPinCodeInput)
    }

    fun setShowDialog(value: Boolean) {
        _showPinCodeSetDialog.value = value
    }

    fun hideBiometricNotification() {
        keyStore.hideBiometricHomeNotification = true
    }

    fun migratePinCode() {
        // MigratePinCode goes through savePinCode, so it gets a new salt and its tries are reset.
        when (val result = keyStore.needMigratePinCode()) {
            NeedMigratePinCodeResult.NoAction -> Unit
            is NeedMigratePinCodeResult.MigratePinCode -> {
                savePinCode(result.code)
            }

            NeedMigratePinCodeResult.RequestCodeSetup -> {
                forceSetPinCode = true
            }
        }
    }

    /**
     * True when setup is forced, when no authUserInfo exists, or when both hash and salt are
     * stored. A signed-in user missing either one is invalid.
     */
    fun isSavedPinCodeDataValid(): Boolean {
        val pinData = keyStore
        return forceSetPinCode
                || pinData.authUserInfo == null
                || (pinData.pinCode != null && pinData.pinCodeSalt != null)
    }

    var triesCount: Int?
        get() = keyStore.pinCodeTries
        set(value) {
            keyStore.pinCodeTries = value
        }

    fun setBiometricAuthEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            // Enabling counts as enabled only if a key is returned. On null the key name is
            // removed as well, and false is saved.
            val secretKey =
                cryptographyManager.tryCreateSecretKey(keyName)
            if (secretKey == null) cryptographyManager.removeSecretKey(keyName)
            saveBiometricAuthState(secretKey != null)
        } else {
            cryptographyManager.removeSecretKey(keyName)
            saveBiometricAuthState(false)
        }
    }

    fun getBiometricCryptoResult(): BiometricCryptoResult {
        // Below API level M no key is looked up, and the result is neither valid nor invalidated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return BiometricCryptoResult(null, false)
        return try {
            // A missing key means no crypto object and no invalidation. Only
            // KeyPermanentlyInvalidatedException sets isInvalidated, and any other exception is
            // treated like a missing key.
            cryptographyManager.getSecretKey(keyName)
                ?: return BiometricCryptoResult(null, false)
            val cipher = cryptographyManager.getCipherForEncryption(keyName)
            val cryptoObj = cipher?.let { BiometricPrompt.CryptoObject(it) }
            BiometricCryptoResult(cryptoObj, false)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // The key has been permanently invalidated
            BiometricCryptoResult(null, true)
        } catch (e: Exception) {
            BiometricCryptoResult(null, false)
        }
    }

    fun clearUserData() {
        keyStore.hideCallerIdHomeNotification = false
        keyStore.hideBiometricHomeNotification = false
        clearSavedPinCode()
    }

    private fun clearSavedPinCode() {
        // Clearing also turns biometrics off, which removes the secret key and sets the stored
        // flag and the flow flag to false.
        keyStore.pinCode = null
        keyStore.pinCodeSalt = null
        keyStore.pinCodeTries = null
        setBiometricAuthEnabled(false)
    }

    private fun saveBiometricAuthState(isEnabled: Boolean) {
        // The write to KeyStore and the flow happen together, so observers and the persisted state
        // agree.
        keyStore.isBiometricAuthEnabled = isEnabled
        _isBiometricAuthEnabled.value = isEnabled
    }

    companion object {
        private const val keyName = "biometricAuthKey"
    }
}
