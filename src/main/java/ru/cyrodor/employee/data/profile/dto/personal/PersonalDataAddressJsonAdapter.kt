/*
 * Reads and writes PersonalDataAddress as a JSON object, using three delegate adapters fetched
 * from the Moshi instance at construction: one for nullable strings, one for LocalDateTime with
 * the DateString qualifier, and one for nullable Booleans. fromJson accepts the keys in any order,
 * matches each against a fixed name table by position, and keeps the last value for a repeated
 * key. toJson writes all fourteen keys in table order, nulls included, leaving their null form to
 * the delegates and the writer.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateString

public class PersonalDataAddressJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PersonalDataAddress>() {
  /**
   * The position in this table is the index selectName returns, so the branches in fromJson must
   * keep the same order; for example "flat" is entry 10 and sets flat.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address_type_human", "country",
      "region", "index", "area", "town", "street", "structure", "korpus", "house", "flat",
      "date_registr", "date_registr_end", "default")

  /**
   * Shared by all eleven string fields, although it was requested under the name "type".
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Requested with a DateString qualifier, so the Moshi instance must have an adapter for that
   * annotation on LocalDateTime or this constructor fails.
   */
  private val nullableLocalDateTimeAtDateStringAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, setOf(DateString()), "registrationStart")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null rather than
   * failing as a primitive would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDefault")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PersonalDataAddress").append(')')
    }

  /**
   * Every field starts null and stays null when its key is absent, so an empty object {} yields an
   * address whose fields are all null.
   */
  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  public override fun fromJson(reader: JsonReader): PersonalDataAddress {
    var type: String? = null
    var country: String? = null
    var region: String? = null
    var index: String? = null
    var area: String? = null
    var town: String? = null
    var street: String? = null
    var structure: String? = null
    var korpus: String? = null
    var house: String? = null
    var flat: String? = null
    var registrationStart: LocalDateTime? = null
    var registrationEnd: LocalDateTime? = null
    var isDefault: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for any key not in the table.
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> country = nullableStringAdapter.fromJson(reader)
        2 -> region = nullableStringAdapter.fromJson(reader)
        3 -> index = nullableStringAdapter.fromJson(reader)
        4 -> area = nullableStringAdapter.fromJson(reader)
        5 -> town = nullableStringAdapter.fromJson(reader)
        6 -> street = nullableStringAdapter.fromJson(reader)
        7 -> structure = nullableStringAdapter.fromJson(reader)
        8 -> korpus = nullableStringAdapter.fromJson(reader)
        9 -> house = nullableStringAdapter.fromJson(reader)
        10 -> flat = nullableStringAdapter.fromJson(reader)
        11 -> registrationStart = nullableLocalDateTimeAtDateStringAdapter.fromJson(reader)
        12 -> registrationEnd = nullableLocalDateTimeAtDateStringAdapter.fromJson(reader)
        13 -> isDefault = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value of an unknown key is skipped, nested objects included, so extra fields
          // from the server do not break parsing.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace after the loop, leaving the reader positioned for whatever
    // follows this object.
    reader.endObject()
    return PersonalDataAddress(
        type = type,
        country = country,
        region = region,
        index = index,
        area = area,
        town = town,
        street = street,
        structure = structure,
        korpus = korpus,
        house = house,
        flat = flat,
        registrationStart = registrationStart,
        registrationEnd = registrationEnd,
        isDefault = isDefault,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PersonalDataAddress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as the options table, each followed by its value even when
    // that value is null.
    writer.beginObject()
    writer.name("address_type_human")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("region")
    nullableStringAdapter.toJson(writer, value_.region)
    writer.name("index")
    nullableStringAdapter.toJson(writer, value_.index)
    writer.name("area")
    nullableStringAdapter.toJson(writer, value_.area)
    writer.name("town")
    nullableStringAdapter.toJson(writer, value_.town)
    writer.name("street")
    nullableStringAdapter.toJson(writer, value_.street)
    writer.name("structure")
    nullableStringAdapter.toJson(writer, value_.structure)
    writer.name("korpus")
    nullableStringAdapter.toJson(writer, value_.korpus)
    writer.name("house")
    nullableStringAdapter.toJson(writer, value_.house)
    writer.name("flat")
    nullableStringAdapter.toJson(writer, value_.flat)
    writer.name("date_registr")
    nullableLocalDateTimeAtDateStringAdapter.toJson(writer, value_.registrationStart)
    writer.name("date_registr_end")
    nullableLocalDateTimeAtDateStringAdapter.toJson(writer, value_.registrationEnd)
    writer.name("default")
    nullableBooleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }
}
