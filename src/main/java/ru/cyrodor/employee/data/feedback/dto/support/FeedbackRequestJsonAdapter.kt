/*
 * Reads and writes FeedbackRequest as a JSON object with keys text and attachment_ids. fromJson
 * fills nullable locals in whatever order the keys arrive and skips unknown keys. It builds the
 * object only after endObject and throws if either value is null or absent. toJson writes text,
 * then attachment_ids.
 */
package ru.cyrodor.employee.data.feedback.dto.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FeedbackRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackRequest>() {
  /**
   * selectName returns 0 for text and 1 for attachment_ids, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "attachment_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  /**
   * An empty array is accepted and gives an empty list; only null or an absent key is an error.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "attachments")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FeedbackRequest").append(')') }

  public override fun fromJson(reader: JsonReader): FeedbackRequest {
    var text: String? = null
    var attachments: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> attachments = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachments", "attachment_ids", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"text":"hi","attachment_ids":["a"],"x":1} skips x and yields FeedbackRequest("hi",
    // ["a"]).
    return FeedbackRequest(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        attachments = attachments ?: throw Util.missingProperty("attachments", "attachment_ids",
            reader)
    )
  }

  /**
   * Throws on a null value instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: FeedbackRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("attachment_ids")
    listOfStringAdapter.toJson(writer, value_.attachments)
    writer.endObject()
  }
}
