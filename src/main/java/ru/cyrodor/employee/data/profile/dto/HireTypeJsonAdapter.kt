/*
 * Converts a hire type object between JSON and HireType. The JSON key name feeds the property
 * title, and id stays id. Both keys are required, fromJson builds the value after endObject, and
 * toJson writes id and then name. So {"id":1,"name":"Main"} reads as HireType(1, "Main") and
 * writes back the same.
 */
package ru.cyrodor.employee.data.profile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class HireTypeJsonAdapter(moshi: Moshi) : JsonAdapter<HireType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The capacity 30 passed to buildString is the exact length of the label, so the builder does
   * not have to grow.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("HireType").append(')') }

  public override fun fromJson(reader: JsonReader): HireType {
    var id: Int? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // The error names both the property title and the JSON key name, since the two differ.
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HireType(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HireType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
