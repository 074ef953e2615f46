/*
 * Converts JSON objects to and from AuthUserInfo for Moshi. fromJson gathers each known key into a
 * nullable local, skips unknown keys and builds the object after the closing brace, so all three
 * keys must be present and non-null. toJson writes them in a fixed order through one shared String
 * adapter.
 */
package ru.cyrodor.employee.data.auth.dto.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthUserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthUserInfo>() {
  /**
   * selectName returns a key's index in this list, e.g. access_token gives 1, or -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id",
      "access_token", "refresh_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  /**
   * Capacity 34 is the exact length of GeneratedJsonAdapter(AuthUserInfo).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthUserInfo").append(')') }

  override fun fromJson(reader: JsonReader): AuthUserInfo {
    var userId: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once, and a repeated key overwrites the earlier value.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        1 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "access_token", reader)
        2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
            "refresh_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here, and an empty object fails first on userId.
    return AuthUserInfo(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthUserInfo?) {
    // Writing null needs the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    this.stringAdapter.toJson(writer, value_.userId)
    writer.name("access_token")
    this.stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    this.stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }
}
