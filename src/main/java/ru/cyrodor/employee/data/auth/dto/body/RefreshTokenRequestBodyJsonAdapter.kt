/*
 * Reads and writes RefreshTokenRequestBody as JSON with Moshi. fromJson records which of the two
 * keys appeared in a bit mask. When both appeared it calls the primary constructor. Otherwise it
 * passes the mask to the Kotlin default-argument constructor, found by reflection and cached, so
 * absent keys take their declared defaults. toJson writes both keys through the one nullable
 * String adapter.
 */
package ru.cyrodor.employee.data.auth.dto.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RefreshTokenRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<RefreshTokenRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")

  @Volatile
  private var constructorRef: Constructor<RefreshTokenRequestBody>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RefreshTokenRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): RefreshTokenRequestBody {
    var accessToken: String? = null
    var refreshToken: String? = null
    // Starts with every bit set. Bit 0 clears when access_token is read and bit 1 when
    // refresh_token is read, even if the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were present. With only
    // access_token the mask is 0xfffffffe, so the reflective path fills refreshToken with its
    // default.
    if (mask0 == 0xfffffffc.toInt()) {
      return RefreshTokenRequestBody(
        accessToken = accessToken,
        refreshToken = refreshToken,
      )
    } else {
      // The constructor is looked up on first need and reused afterwards; @Volatile makes the
      // cached reference visible to other threads.
      val localConstructor: Constructor<RefreshTokenRequestBody> = this.constructorRef ?:
          RefreshTokenRequestBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          accessToken,
          refreshToken,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RefreshTokenRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }
}
