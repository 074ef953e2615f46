/*
 * Converts an organisation cabinet object into OrganizationCabinet and back, using the keys id,
 * code and name. id is read as a Long and code as a non-null string, and both are required. name
 * uses a separate nullable string adapter, so it may be absent or null. The object is assembled
 * after endObject, and toJson writes the three keys in the same order.
 */
package ru.cyrodor.employee.data.profile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OrganizationCabinetJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationCabinet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * This adapter is kept apart from stringAdapter because here a JSON null passes through as a
   * Kotlin null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * 41 is the exact length of the label built here.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("OrganizationCabinet").append(')') }

  public override fun fromJson(reader: JsonReader): OrganizationCabinet {
    var id: Long? = null
    var code: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        // For {"id":7,"code":"A1"} this branch never runs, and the result is
        // OrganizationCabinet(7, "A1", null).
        2 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrganizationCabinet(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OrganizationCabinet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
