/*
 * Derives a SecretKey from a passphrase or PIN and a salt with PBKDF2, using HMAC-SHA256 on
 * Android O and later and HMAC-SHA1 on older versions. The factory is built once, on the first
 * createKey call, and callers may override the 10000-iteration and 256-bit defaults on each call.
 */
package ru.cyrodor.employee.core.utilities.security

import android.os.Build
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object Pbkdf2Factory {

  private const val DEFAULT_ITERATIONS = 10000
  private const val DEFAULT_KEY_LENGTH = 256  // результирующая длина ключа в битах

  private val secretKeyFactory: SecretKeyFactory by lazy(LazyThreadSafetyMode.NONE) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
      SecretKeyFactory.getInstance("PBKDF2withHmacSHA1")
    else
      SecretKeyFactory.getInstance("PBKDF2withHmacSHA256")
  }

  fun createKey(
    passphraseOrPin: CharArray,
    salt: ByteArray,
    iterations: Int = DEFAULT_ITERATIONS,
    outputKeyLength: Int = DEFAULT_KEY_LENGTH
  ): SecretKey {

    // параметры для PBKDF2 алгоритма
    val pbKeySpec = PBEKeySpec(passphraseOrPin, salt, iterations, outputKeyLength)
    // генерация хэша полученного ключа с параметрами
    return secretKeyFactory.generateSecret(pbKeySpec)
  }
}
