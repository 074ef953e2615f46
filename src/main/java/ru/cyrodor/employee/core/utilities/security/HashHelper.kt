/*
 * Produces random salt bytes and lowercase hex MD5 digests of strings; md5 hashes the input's
 * platform-default-charset bytes and returns null instead of throwing on any exception.
 */
package ru.cyrodor.employee.core.utilities.security

import java.security.MessageDigest
import java.security.SecureRandom

object HashHelper {

  /**
   * Generates salt, size depends on [lengthByte]
   */
  fun generateSalt(lengthByte: Int = 32): ByteArray {
    with(SecureRandom()) {
      val byteArray = ByteArray(lengthByte)
      nextBytes(byteArray)
      return byteArray
    }
  }

  fun md5(input: String): String? {
    return try {
      val md = MessageDigest.getInstance("MD5")
      val digestBytes = md.digest(input.toByteArray())
      //converts byte array into Hex
      toHex(digestBytes)
    } catch (ex: Exception) {
      null
    }
  }

  /**
   * Each byte becomes two zero-padded hex digits, so a 16-byte MD5 digest gives 32 characters.
   */
  private fun toHex(toHex: ByteArray): String {
    return toHex.joinToString("") {
      "%02x".format(it)
    }
  }
}
