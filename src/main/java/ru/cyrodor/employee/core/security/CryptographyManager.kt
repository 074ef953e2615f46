package ru.cyrodor.employee.core.security

import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.SecretKey

/**
 * Methods may return null when the device lacks the algorithm or the key, and callers must handle
 * that.
 */
interface CryptographyManager {

    // Algorithms.

    fun getCipher(): Cipher?

    @Throws(
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class
    )
    /**
     * Returns null if the cipher or the key under keyName is unavailable.
     */
    fun getCipherForEncryption(keyName: String): Cipher?

    @Throws(
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class
    )
    /**
     * May create the key under keyName if it is missing.
     */
    fun getCipherForDecryption(keyName: String): Cipher?


    // Keys. Check nullability, its can be null!

    /**
     * Возвращает ключ по [keyName] или null, если ключа нет.
     */
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableKeyException::class)
    fun getSecretKey(keyName: String): SecretKey?

    /**
     * Возвращает существующий ключ, если же его нет, пытается его создать.
     */
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableKeyException::class)
    fun getOrCreateSecretKey(keyName: String): SecretKey?

    /**
     * Старается создать новый ключ по [keyName], иначе null.
     */
    fun tryCreateSecretKey(keyName: String): SecretKey?

    /**
     * Удаляет ключ.
     */
    fun removeSecretKey(keyName: String)
}
