/*
 * Reads and writes ServerErrorResponse as a JSON object with the keys message and system_message.
 * Both keys go through one nullable String adapter, so a missing key or a JSON null leaves that
 * field null. Writing always emits both keys, even when they are null.
 */
package ru.cyrodor.employee.data.core.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ServerErrorResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ServerErrorResponse>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is message and 1 is
   * system_message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "system_message")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ServerErrorResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ServerErrorResponse {
    var message: String? = null
    var systemMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = nullableStringAdapter.fromJson(reader)
        1 -> systemMessage = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value of an unknown key are consumed so that the reader stays
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServerErrorResponse(
        message = message,
        systemMessage = systemMessage,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServerErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("system_message")
    nullableStringAdapter.toJson(writer, value_.systemMessage)
    writer.endObject()
  }
}
