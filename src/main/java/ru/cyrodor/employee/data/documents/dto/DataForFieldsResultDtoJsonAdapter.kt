/*
 * Converts DataForFieldsResultDto to and from a JSON object with the keys name, subject,
 * description and specifications. Reading walks the object once, matches each key against the
 * options table, keeps each value in a nullable local and skips unknown keys. A JSON null fails as
 * soon as it is read, while a missing key fails only after the closing brace. Writing emits all
 * four keys in table order, and the JSON key subject maps to the property title in both
 * directions.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataForFieldsResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataForFieldsResultDto>() {
  /**
   * The order here fixes the indexes that selectName returns: 0 is name, 1 is subject, 2 is
   * description and 3 is specifications. Reordering it breaks the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "subject", "description",
      "specifications")

  /**
   * One String adapter is shared by name, subject and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val specificationsAdapter: JsonAdapter<Specifications> =
      moshi.adapter(Specifications::class.java, emptySet(), "specifications")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DataForFieldsResultDto").append(')')
    }

  override fun fromJson(reader: JsonReader): DataForFieldsResultDto {
    reader.beginObject()
    var name: String? = null
    // Holds the value of the subject key; errors report it as the property title with the JSON
    // name subject.
    var title: String? = null
    var description: String? = null
    var specifications: Specifications? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here instead of leaving the local unset.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "subject",
            reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        3 -> specifications = specificationsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("specifications", "specifications", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The properties are checked in declaration order, so {"name":"a"} throws missingProperty for
    // title/subject first.
    return DataForFieldsResultDto(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        title = title ?: throw Util.missingProperty("title", "subject", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        specifications = specifications ?: throw Util.missingProperty("specifications",
            "specifications", reader)
    )
  }

  /**
   * A null value is refused; wrapping the adapter in nullSafe() is the way to write nulls.
   */
  override fun toJson(writer: JsonWriter, value_: DataForFieldsResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("subject")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("specifications")
    specificationsAdapter.toJson(writer, value_.specifications)
    writer.endObject()
  }
}
