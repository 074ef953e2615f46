/*
 * Converts PersonalDataFamily to and from a JSON object with seven named keys. fromJson reads keys
 * in any order into locals through three shared delegate adapters, skips unknown keys and builds
 * the data class once the object ends; toJson writes all seven keys in declaration order. The
 * delegates are resolved from the Moshi instance once, at construction, and reused for every call.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateString

internal class PersonalDataFamilyJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalDataFamily>() {
    /**
     * Positions here are the selectName results checked in fromJson, 0 for relative through 6 for
     * dependant.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "relative",
        "last_name",
        "first_name",
        "middle_name",
        "birthdate",
        "invalid",
        "dependant",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "relativeType",
    )

    /**
     * Looked up with the DateString qualifier, so the Moshi instance needs an adapter registered
     * for that qualified LocalDateTime, separate from the plain one PersonalDataDocument uses.
     */
    private val nullableLocalDateTimeAtDateStringAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(
        LocalDateTime::class.java, setOf(DateString()), "birthDate"
    )

    /**
     * javaObjectType asks for the boxed Boolean, whose adapter accepts JSON null; the primitive
     * boolean adapter would reject it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isInvalid"
    )

    override fun fromJson(reader: JsonReader): PersonalDataFamily {
        reader.beginObject()
        var relativeType: String? = null
        var lastName: String? = null
        var firstName: String? = null
        var patronymic: String? = null
        var birthDate: LocalDateTime? = null
        var isInvalid: Boolean? = null
        var isDependant: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> relativeType = nullableStringAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> patronymic = nullableStringAdapter.fromJson(reader)
                4 -> birthDate = nullableLocalDateTimeAtDateStringAdapter.fromJson(reader)
                // Both flags share one adapter; a JSON null and a missing key both leave the flag
                // null.
                5 -> isInvalid = nullableBooleanAdapter.fromJson(reader)
                6 -> isDependant = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, so reordering the constructor parameters, for example swapping
        // lastName and firstName, would silently swap values of the same type.
        return PersonalDataFamily(
            relativeType, lastName, firstName, patronymic, birthDate, isInvalid, isDependant
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalDataFamily?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("relative")
        nullableStringAdapter.toJson(writer, value_.relativeType)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("middle_name")
        nullableStringAdapter.toJson(writer, value_.patronymic)
        writer.name("birthdate")
        nullableLocalDateTimeAtDateStringAdapter.toJson(writer, value_.birthDate)
        writer.name("invalid")
        nullableBooleanAdapter.toJson(writer, value_.isInvalid)
        writer.name("dependant")
        nullableBooleanAdapter.toJson(writer, value_.isDependant)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length of the built text.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PersonalDataFamily").append(')')
    }
}
