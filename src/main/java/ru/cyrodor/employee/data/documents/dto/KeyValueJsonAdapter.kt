/*
 * Converts KeyValue to and from a JSON object whose keys id and title are both strings. Reading
 * skips unknown keys and fails on a null or missing id or title, so a KeyValue with a missing
 * field is never produced. Writing emits id, then title.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KeyValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KeyValue>() {
  /**
   * Index 0 is id and 1 is title; the when in fromJson depends on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("KeyValue").append(')')
    }

  override fun fromJson(reader: JsonReader): KeyValue {
    reader.beginObject()
    var id: String? = null
    var title: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":"7"} the loop sets only id, so title throws missingProperty here.
    return KeyValue(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: KeyValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
