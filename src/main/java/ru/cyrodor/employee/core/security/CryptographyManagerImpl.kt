/*
 * Supplies AES/GCM/NoPadding ciphers built on 256-bit keys that the Android Keystore holds under
 * caller-chosen names. The keystore and key generator are set up once at construction. Each cipher
 * request takes a fresh Cipher, looks up the named key and initialises the cipher with it, or
 * returns null when either is missing. Encryption only uses an existing key, while decryption
 * creates one when it is absent. The keys require user authentication.
 */
package ru.cyrodor.employee.core.security

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class CryptographyManagerImpl : CryptographyManager {

    companion object {
        private const val TAG = "CryptoManagerTAG"

        /**
         * Пока есть только AndroidKeyStore под Android.
         */
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"

        private const val ENCRYPTION_BLOCK_MODE = "GCM"

        private const val ENCRYPTION_PADDING = "NoPadding"

        private const val ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES

        /**
         * Recommended key size.
         */
        private const val KEY_SIZE = 256
    }

    /**
     * The keystore must be loaded before it can be queried; a KeyStoreException here makes
     * construction fail.
     */
    private val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }

    private var keyGenerator: KeyGenerator? = null

    init {
        try {
            // If the device has no keystore-backed AES generator, this stays null and
            // tryCreateSecretKey returns null.
            keyGenerator = KeyGenerator.getInstance(ENCRYPTION_ALGORITHM, ANDROID_KEYSTORE)
        }
        catch (e: Exception) {
            // Устройство может не поддерживать алгоритм, тогда keyGenerator остаётся null.
        }
    }

    override fun getCipher(): Cipher? {
        return try {
            // Each call yields a new, uninitialised cipher, or null if the transformation is
            // unsupported.
            Cipher.getInstance("$ENCRYPTION_ALGORITHM/$ENCRYPTION_BLOCK_MODE/$ENCRYPTION_PADDING")
        }
        catch (e: Exception) {
            null
        }
    }

    @Throws(
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class
    )
    override fun getCipherForEncryption(keyName: String): Cipher? {
        val cipher = getCipher()
        // Encryption never creates a key, so an absent alias gives a null result.
        val key = getSecretKey(keyName) // Пытается получить ключ для шифрования.

        return when {
            cipher == null -> {
                null
            }
            key == null -> {
                null
            }
            else -> {
                cipher.apply {
                    // InvalidKeyException subtypes from init propagate to the caller, for example
                    // when a new biometric enrollment has invalidated the key.
                    init(Cipher.ENCRYPT_MODE, key)
                }
            }
        }
    }

    @Throws(
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class
    )
    override fun getCipherForDecryption(keyName: String): Cipher? {
        val cipher = getCipher()
        // A missing key is generated here, so the cipher is initialised with whatever key is now
        // stored under keyName.
        val key = getOrCreateSecretKey(keyName) // Пытается получить ключ для расшифровки, при отсутствии создаёт его.

        return when {
            cipher == null -> {
                null
            }
            key == null -> {
                null
            }
            else -> {
                cipher.apply {
                    init(Cipher.DECRYPT_MODE, key)
                }
            }
        }
    }

    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableKeyException::class)
    override fun getSecretKey(keyName: String): SecretKey? {
        // getKey returns null for an absent alias, and the safe cast also turns a non-secret entry
        // into null.
        return keyStore.getKey(keyName, null) as? SecretKey
    }

    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableKeyException::class)
    override fun getOrCreateSecretKey(keyName: String): SecretKey? {
        // A key is created only when the lookup yields null, so an existing key is never replaced
        // here.
        return getSecretKey(keyName) ?: tryCreateSecretKey(keyName)
    }

    override fun tryCreateSecretKey(keyName: String): SecretKey? {
        // KeyGenParameterSpec needs API 23; below that, or without a generator, the result is
        // null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && keyGenerator != null) {
            val builder = KeyGenParameterSpec
                .Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .apply {
                    setBlockModes(ENCRYPTION_BLOCK_MODE)
                    setEncryptionPaddings(ENCRYPTION_PADDING)
                    setKeySize(KEY_SIZE)
                    // Every use of the key needs prior user authentication; from API 24 a new
                    // biometric enrollment also permanently invalidates it.
                    setUserAuthenticationRequired(true)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        setInvalidatedByBiometricEnrollment(true)
                    }
                }

            val spec = builder.build()
            keyGenerator?.init(spec)
            // Generating from this spec also stores the key under keyName, so later getSecretKey
            // calls find it.
            keyGenerator?.generateKey()
        }
        else {
            null
        }
    }

    override fun removeSecretKey(keyName: String) {
        // After deletion getOrCreateSecretKey makes a new key, and data encrypted with the old key
        // can no longer be decrypted.
        keyStore.deleteEntry(keyName)
    }
}
