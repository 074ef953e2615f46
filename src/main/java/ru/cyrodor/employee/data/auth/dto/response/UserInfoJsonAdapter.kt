/*
 * Converts JSON objects to and from UserInfo for Moshi. fromJson reads each of the nine known keys
 * into a nullable local, skips any other key, and builds UserInfo only after the closing brace, so
 * every key must appear with a non-null value. Eight fields share one String adapter and trusted
 * uses a Boolean adapter. toJson writes all nine keys in the same fixed order as the options list.
 */
package ru.cyrodor.employee.data.auth.dto.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfo>() {
  /**
   * Positions here are the indexes selectName returns in fromJson, e.g. trusted is 7 and
   * snils_hash is 8, so reordering them means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name", "middle_name",
      "last_name", "birth_date", "snils", "phone", "email", "trusted", "snils_hash")

  /**
   * One String adapter serves all eight string fields despite the firstName label passed here.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "trusted")

  /**
   * Capacity 30 is the exact length of GeneratedJsonAdapter(UserInfo).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')') }

  override fun fromJson(reader: JsonReader): UserInfo {
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var birthDate: String? = null
    var snils: String? = null
    var phone: String? = null
    var email: String? = null
    // trusted stays a nullable Boolean so an absent key can be told apart from false.
    var trusted: Boolean? = null
    var snilsHash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites its earlier value, and a JSON null for any known key throws
      // unexpectedNull at once.
      when (reader.selectName(options)) {
        0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "first_name", reader)
        1 -> middleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("middleName",
            "middle_name", reader)
        2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "last_name", reader)
        3 -> birthDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthDate",
            "birth_date", reader)
        4 -> snils = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snils", "snils",
            reader)
        5 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        6 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        7 -> trusted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trusted",
            "trusted", reader)
        8 -> snilsHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snilsHash",
            "snils_hash", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, keeping the
          // reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in declaration order, so an object lacking both email and trusted
    // reports email.
    return UserInfo(
        firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
        middleName = middleName ?: throw Util.missingProperty("middleName", "middle_name", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
        birthDate = birthDate ?: throw Util.missingProperty("birthDate", "birth_date", reader),
        snils = snils ?: throw Util.missingProperty("snils", "snils", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        trusted = trusted ?: throw Util.missingProperty("trusted", "trusted", reader),
        snilsHash = snilsHash ?: throw Util.missingProperty("snilsHash", "snils_hash", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserInfo?) {
    // A null UserInfo can be written only after wrapping the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_name")
    this.stringAdapter.toJson(writer, value_.firstName)
    writer.name("middle_name")
    this.stringAdapter.toJson(writer, value_.middleName)
    writer.name("last_name")
    this.stringAdapter.toJson(writer, value_.lastName)
    writer.name("birth_date")
    this.stringAdapter.toJson(writer, value_.birthDate)
    writer.name("snils")
    this.stringAdapter.toJson(writer, value_.snils)
    writer.name("phone")
    this.stringAdapter.toJson(writer, value_.phone)
    writer.name("email")
    this.stringAdapter.toJson(writer, value_.email)
    writer.name("trusted")
    // trusted is written as a JSON boolean, not a string.
    this.booleanAdapter.toJson(writer, value_.trusted)
    writer.name("snils_hash")
    this.stringAdapter.toJson(writer, value_.snilsHash)
    writer.endObject()
  }
}
