/*
 * Converts SendAuthCodeBody to and from a JSON object of six string properties, the same as the
 * auth body but without confirm_code. fromJson collects values by name, in any order, into
 * nullable locals and constructs the body once the object ends. toJson writes the six properties
 * back in a fixed order.
 */
package ru.cyrodor.employee.data.auth.dto.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SendAuthCodeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SendAuthCodeBody>() {
  /**
   * selectName returns an index into this list, 0 to 5, matching the when branches below;
   * reordering the names would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("snils", "phone", "surname", "name", "patronymic", "confirm_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "snils")

  /**
   * 38 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SendAuthCodeBody").append(')') }

  public override fun fromJson(reader: JsonReader): SendAuthCodeBody {
    var snils: String? = null
    var phone: String? = null
    var surname: String? = null
    var name: String? = null
    var patronymic: String? = null
    var confirmType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any property throws unexpectedNull; a name given twice keeps its last
        // value.
        0 -> snils = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snils",
            "snils", reader)
        1 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
            "phone", reader)
        2 -> surname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surname",
            "surname", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        4 -> patronymic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("patronymic",
            "patronymic", reader)
        5 -> confirmType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmType",
            "confirm_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next property.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any property missing from the input throws missingProperty with its Kotlin and JSON names.
    return SendAuthCodeBody(
        snils = snils ?: throw Util.missingProperty("snils", "snils", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        surname = surname ?: throw Util.missingProperty("surname", "surname", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        patronymic = patronymic ?: throw Util.missingProperty("patronymic", "patronymic", reader),
        confirmType = confirmType ?: throw Util.missingProperty("confirmType", "confirm_type", reader)
    )
  }

  /**
   * A null value throws here; wrapping the adapter with nullSafe() writes JSON null instead.
   */
  public override fun toJson(writer: JsonWriter, value_: SendAuthCodeBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // confirm_type is written last, matching the options order.
    writer.beginObject()
    writer.name("snils")
    stringAdapter.toJson(writer, value_.snils)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("surname")
    stringAdapter.toJson(writer, value_.surname)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("patronymic")
    stringAdapter.toJson(writer, value_.patronymic)
    writer.name("confirm_type")
    stringAdapter.toJson(writer, value_.confirmType)
    writer.endObject()
  }
}
