/*
 * Reads and writes FeedbackRequestAnon as a JSON object with email, text and attachment_ids.
 * fromJson stores each known key in a nullable local and skips unknown keys. It builds the object
 * only after the closing brace, so the order of keys in the input does not matter. A JSON null or
 * an absent key for any field throws. toJson always writes the three keys in this fixed order.
 */
package ru.cyrodor.employee.data.feedback.dto.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FeedbackRequestAnonJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeedbackRequestAnon>() {
  /**
   * Indexes 0, 1 and 2 match the when branches in fromJson; reordering these names would route
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "text", "attachment_ids")

  /**
   * Shared by email and text, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "attachments")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FeedbackRequestAnon").append(')') }

  public override fun fromJson(reader: JsonReader): FeedbackRequestAnon {
    var email: String? = null
    var text: String? = null
    var attachments: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        // The error names both the Kotlin property attachments and the JSON key attachment_ids.
        2 -> attachments = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachments", "attachment_ids", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"text":"hi","attachment_ids":[]} reaches this point with email still null, so the
    // email check throws.
    return FeedbackRequestAnon(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        attachments = attachments ?: throw Util.missingProperty("attachments", "attachment_ids",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FeedbackRequestAnon?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("attachment_ids")
    listOfStringAdapter.toJson(writer, value_.attachments)
    writer.endObject()
  }
}
