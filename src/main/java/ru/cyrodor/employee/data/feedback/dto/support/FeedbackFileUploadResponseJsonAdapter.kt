/*
 * Converts FeedbackFileUploadResponse to and from a JSON object whose only mapped key is id,
 * passing the string itself to Moshi's String adapter. fromJson walks every key, keeps id and
 * discards the rest, and builds the object only once the object is closed.
 */
package ru.cyrodor.employee.data.feedback.dto.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FeedbackFileUploadResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeedbackFileUploadResponse>() {
  /**
   * selectName returns index 0 for id and -1 for any other key, which picks the branch in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("FeedbackFileUploadResponse").append(')') }

  public override fun fromJson(reader: JsonReader): FeedbackFileUploadResponse {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails here; if id appears twice, the later value overwrites the
        // earlier one.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no id key gets this far with id still null and fails with a missing-property
    // error.
    return FeedbackFileUploadResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FeedbackFileUploadResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
