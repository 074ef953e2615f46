/*
 * Converts an organisation hire object into OrganizationData and back. The JSON key code feeds the
 * property id. hire_date and fire_date are read as LocalDateTime through the adapter Moshi holds
 * for that type with the DateString qualifier. hire_type is a nested object handed to the adapter
 * Moshi finds for HireType. code, name, hire_date and hire_type are required and non-null, while
 * fire_date may be absent or null. fromJson assembles the value after endObject, and toJson writes
 * the keys back in the order of options, so a round trip keeps the same key names.
 */
package ru.cyrodor.employee.data.profile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import ru.cyrodor.employee.core.network.adapters.date.DateString

public class OrganizationDataJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "hire_date",
      "fire_date", "hire_type")

  /**
   * One string adapter reads and writes both code and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val localDateTimeAtDateStringAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, setOf(DateString()), "hireDate")

  /**
   * This adapter has the same type and qualifier as the hire date adapter. Only its result may be
   * null, because fromJson checks for null on hire_date but not on fire_date.
   */
  private val nullableLocalDateTimeAtDateStringAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, setOf(DateString()), "fireDate")

  private val hireTypeAdapter: JsonAdapter<HireType> = moshi.adapter(HireType::class.java,
      emptySet(), "hireType")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrganizationData").append(')') }

  public override fun fromJson(reader: JsonReader): OrganizationData {
    var id: String? = null
    var name: String? = null
    var hireDate: LocalDateTime? = null
    var fireDate: LocalDateTime? = null
    var hireType: HireType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The check names both the property id and the JSON key code, so error messages show both.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "code", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> hireDate = localDateTimeAtDateStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hireDate", "hire_date", reader)
        // An object without fire_date, or with fire_date set to null, builds a hire whose fireDate
        // is null.
        3 -> fireDate = nullableLocalDateTimeAtDateStringAdapter.fromJson(reader)
        4 -> hireType = hireTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hireType",
            "hire_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrganizationData(
        id = id ?: throw Util.missingProperty("id", "code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        hireDate = hireDate ?: throw Util.missingProperty("hireDate", "hire_date", reader),
        fireDate = fireDate,
        hireType = hireType ?: throw Util.missingProperty("hireType", "hire_type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OrganizationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("hire_date")
    localDateTimeAtDateStringAdapter.toJson(writer, value_.hireDate)
    writer.name("fire_date")
    nullableLocalDateTimeAtDateStringAdapter.toJson(writer, value_.fireDate)
    writer.name("hire_type")
    hireTypeAdapter.toJson(writer, value_.hireType)
    writer.endObject()
  }
}
