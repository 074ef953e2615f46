/*
 * Converts PrivilegePrepareOrder to and from a JSON object with five keys. fromJson collects each
 * known key into a nullable local and skips unknown keys. After endObject it checks that subject,
 * description and specifications were seen, then calls the constructor. toJson writes all five
 * keys in the declared order. name and required_documents_info accept absence or null, while the
 * other three reject both, with a different error for each case.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrivilegePrepareOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivilegePrepareOrder>() {
    /**
     * Positions 0 to 4 here must match the when branches in fromJson, so renaming a key means
     * editing both this list and the name written in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "subject",
        "description",
        "specifications",
        "required_documents_info"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Shared by subject and description; fromJson turns a null result from it into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "subject")

    private val listOfSpecificationDataAdapter: JsonAdapter<List<SpecificationData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SpecificationData::class.java),
            emptySet(), "specifications")

    /**
     * Kept nullable so that required_documents_info may be null or absent, and either case leaves
     * requirementsByType null.
     */
    private val nullableListOfPrivilegeRequiredDocumentDtoAdapter: JsonAdapter<List<PrivilegeRequiredDocumentDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PrivilegeRequiredDocumentDto::class.java),
        emptySet(), "requirementsByType")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PrivilegePrepareOrder").append(')') }

    override fun fromJson(reader: JsonReader): PrivilegePrepareOrder {
        var name: String? = null
        var subject: String? = null
        var description: String? = null
        var specifications: List<SpecificationData>? = null
        var requirementsByType: List<PrivilegeRequiredDocumentDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> name = this.nullableStringAdapter.fromJson(reader)
                // For the input {"subject": null}, this throws at once instead of waiting for the
                // missing-property check after endObject.
                1 -> subject = this.stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("subject", "subject", reader)
                2 -> description = this.stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("description", "description", reader)
                3 -> specifications = this.listOfSpecificationDataAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("specifications", "specifications", reader)
                4 -> requirementsByType = this.nullableListOfPrivilegeRequiredDocumentDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required property that never appeared throws here with the reader's path, checked in
        // argument order: subject, then description, then specifications.
        return PrivilegePrepareOrder(
            name = name,
            subject = subject ?: throw Util.missingProperty("subject", "subject", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            specifications = specifications ?: throw Util.missingProperty("specifications",
                "specifications", reader),
            requirementsByType = requirementsByType
        )
    }

    override fun toJson(writer: JsonWriter, value: PrivilegePrepareOrder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nulls in name or requirementsByType are passed to the nullable adapters; whether the key
        // then appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("subject")
        this.stringAdapter.toJson(writer, value.subject)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("specifications")
        this.listOfSpecificationDataAdapter.toJson(writer, value.specifications)
        writer.name("required_documents_info")
        this.nullableListOfPrivilegeRequiredDocumentDtoAdapter.toJson(writer, value.requirementsByType)
        writer.endObject()
    }
}
