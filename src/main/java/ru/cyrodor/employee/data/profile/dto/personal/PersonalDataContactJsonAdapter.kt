/*
 * Reads and writes PersonalDataContact as a two-key JSON object, taking the kind adapter and the
 * string adapter from Moshi at construction. The kind adapter is whatever Moshi resolves for
 * ContactType; when ContactTypeJsonAdapter is registered, an unknown kind string reads as null. A
 * key missing from the input leaves its field null.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PersonalDataContactJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PersonalDataContact>() {
  /**
   * Index 0 is the kind and index 1 the value; the branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contact_protocol", "value")

  private val nullableContactTypeAdapter: JsonAdapter<ContactType?> =
      moshi.adapter(ContactType::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "value")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PersonalDataContact").append(')')
    }

  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  public override fun fromJson(reader: JsonReader): PersonalDataContact {
    var type: ContactType? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = nullableContactTypeAdapter.fromJson(reader)
        1 -> value = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key such as "id" is skipped with its value, so only the two known fields
          // survive.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps the last value read for it.
    return PersonalDataContact(
        type = type,
        value = value,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PersonalDataContact?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contact_protocol")
    nullableContactTypeAdapter.toJson(writer, value_.type)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
