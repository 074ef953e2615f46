/*
 * Reads and writes HotlineTopic as a JSON object with keys "id" and "text", using Moshi's Int and
 * String adapters. fromJson keeps each value in a nullable local until the object closes and
 * ignores unknown keys. It then requires both values to be present.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HotlineTopicJsonAdapter(moshi: Moshi) : JsonAdapter<HotlineTopic>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  public override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("HotlineTopic").append(')')
  }

  public override fun fromJson(reader: JsonReader): HotlineTopic {
    var id: Int? = null
    var text: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A duplicate key is accepted, and its later value overwrites the earlier one.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys fail here with missingProperty, while explicit nulls have already failed inside
    // the loop with unexpectedNull.
    return HotlineTopic(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  /**
   * Always writes "id" before "text", whatever key order fromJson accepted on input.
   */
  public override fun toJson(writer: JsonWriter, value_: HotlineTopic?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
