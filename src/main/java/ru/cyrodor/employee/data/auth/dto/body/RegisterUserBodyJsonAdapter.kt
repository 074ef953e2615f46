/*
 * Converts RegisterUserBody to and from JSON with Moshi. fromJson reads each known key into a
 * nullable local and rejects an explicit JSON null at once. After the closing brace it builds the
 * object, throwing if any of the nine keys never appeared. toJson writes all nine keys in a fixed
 * order. One String adapter serves the seven text fields, while sex and birthdate each get their
 * own adapter, all looked up when this adapter is constructed.
 */
package ru.cyrodor.employee.data.auth.dto.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate
import ru.cyrodor.employee.core.network.adapters.date.DateNumber
import ru.cyrodor.employee.data.auth.dto.Gender

public class RegisterUserBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterUserBody>() {
  /**
   * Key order defines the indices selectName returns, so the when branches in fromJson must stay
   * aligned with it; for example, index 8 is confirm_code.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("snils", "phone", "surname",
      "name", "patronymic", "sex", "birthdate", "email", "confirm_code")

  /**
   * Shared by all seven String properties, though it is requested under the name snils.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "snils")

  private val genderAdapter: JsonAdapter<Gender> = moshi.adapter(Gender::class.java, emptySet(),
      "sex")

  /**
   * Requested with a DateNumber instance as qualifier, so the Moshi instance must have a LocalDate
   * adapter registered for that annotation, or building this adapter fails.
   */
  private val localDateAtDateNumberAdapter: JsonAdapter<LocalDate> =
      moshi.adapter<LocalDate>(LocalDate::class.java,
      setOf<Annotation>(DateNumber()), "birthdate")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RegisterUserBody").append(')') }

  /**
   * If a key repeats, each occurrence overwrites the local, so the last value wins.
   */
  public override fun fromJson(reader: JsonReader): RegisterUserBody {
    var snils: String? = null
    var phone: String? = null
    var surname: String? = null
    var name: String? = null
    var patronymic: String? = null
    var sex: Gender? = null
    var birthdate: LocalDate? = null
    var email: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null fails here immediately with unexpectedNull, while an absent key only fails
      // after endObject with missingProperty. For example, {"snils": null} fails on this branch,
      // and {} fails when the constructor arguments are checked.
      when (reader.selectName(options)) {
        0 -> snils = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snils", "snils",
            reader)
        1 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        2 -> surname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surname",
            "surname", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> patronymic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("patronymic",
            "patronymic", reader)
        5 -> sex = genderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sex", "sex", reader)
        6 -> birthdate = localDateAtDateNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "birthdate", "birthdate", reader)
        7 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        // The error names both the property code and the JSON key confirm_code because they differ
        // here.
        8 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "confirm_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in declaration order, so when several keys are absent the error names
    // the first of them, snils before phone and so on.
    return RegisterUserBody(
        snils = snils ?: throw Util.missingProperty("snils", "snils", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        surname = surname ?: throw Util.missingProperty("surname", "surname", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        patronymic = patronymic ?: throw Util.missingProperty("patronymic", "patronymic", reader),
        sex = sex ?: throw Util.missingProperty("sex", "sex", reader),
        birthdate = birthdate ?: throw Util.missingProperty("birthdate", "birthdate", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        code = code ?: throw Util.missingProperty("code", "confirm_code", reader)
    )
  }

  /**
   * Every property is non-null, so each key is written with a real value; only a null body is
   * rejected.
   */
  public override fun toJson(writer: JsonWriter, value_: RegisterUserBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    writer.name("sex")
    genderAdapter.toJson(writer, value_.sex)
    writer.name("birthdate")
    // The birth date is written by the DateNumber-qualified adapter, so its JSON form is whatever
    // that adapter produces.
    localDateAtDateNumberAdapter.toJson(writer, value_.birthdate)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("confirm_code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
