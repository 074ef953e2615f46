/*
 * Converts User to and from JSON with Moshi, which picks this class for User because of its
 * @JsonClass(generateAdapter = true) annotation. The constructor gets one delegate adapter per
 * property type from the given Moshi instance, and fromJson and toJson route each JSON key through
 * the matching delegate. fromJson gathers values into nullable locals while scanning keys in any
 * order, then checks required fields before building the User. toJson writes all six keys in a
 * fixed order.
 */
package ru.cyrodor.employee.data.profile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {
    /**
     * Positions here are the indices selectName returns, so the when branches in fromJson depend
     * on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "surname", "patronymic", "phone", "is_phone_matched",
            "extended_companies")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "patronymic")

    /**
     * The boxed Boolean class is used so that a JSON null can be read as a Kotlin null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isPhoneMatched")

    private val listOfOrganizationDataAdapter: JsonAdapter<List<OrganizationData>> =
        moshi.adapter<List<OrganizationData>>(Types.newParameterizedType(List::class.java,
            OrganizationData::class.java), emptySet(), "organizationsData")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')') }

    override fun fromJson(reader: JsonReader): User {
        var name: String? = null
        var surname: String? = null
        var patronymic: String? = null
        var phoneNum: String? = null
        var isPhoneMatched: Boolean? = null
        var organizationsData: List<OrganizationData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each call consumes the next key, and a key not in options gives -1.
            when (reader.selectName(options)) {
                // name, surname and extended_companies are required: an explicit JSON null throws
                // here, while an absent key throws only after the loop ends.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                1 -> surname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surname",
                    "surname", reader)
                // For optional fields, a JSON null and a missing key both leave the value null.
                2 -> patronymic = nullableStringAdapter.fromJson(reader)
                3 -> phoneNum = nullableStringAdapter.fromJson(reader)
                4 -> isPhoneMatched = nullableBooleanAdapter.fromJson(reader)
                5 -> organizationsData =
                    listOfOrganizationDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "organizationsData", "extended_companies", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears more than once, the last value read wins, because each branch
        // overwrites its local.
        return User(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            surname = surname ?: throw Util.missingProperty("surname", "surname", reader),
            patronymic = patronymic,
            phoneNum = phoneNum,
            isPhoneMatched = isPhoneMatched,
            organizationsData = organizationsData ?: throw
            Util.missingProperty("organizationsData", "extended_companies", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("surname")
        stringAdapter.toJson(writer, value_.surname)
        writer.name("patronymic")
        // Null optional values are passed on to the writer, which either writes null or omits the
        // key, depending on its serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.patronymic)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phoneNum)
        writer.name("is_phone_matched")
        nullableBooleanAdapter.toJson(writer, value_.isPhoneMatched)
        writer.name("extended_companies")
        listOfOrganizationDataAdapter.toJson(writer, value_.organizationsData)
        writer.endObject()
    }
}
