/*
 * Converts PrivilegeRequiredDocumentDto to and from a JSON object whose keys are benefit_type,
 * document_list and event_date_info. The sub-adapter for each field type is obtained once from the
 * Moshi instance at construction and reused by fromJson and toJson. Reading stores each value in a
 * local variable, so keys may come in any order. The object is built only after the closing brace,
 * which is where the checks for absent required fields happen.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrivilegeRequiredDocumentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivilegeRequiredDocumentDto>() {

    /**
     * The order here matters because selectName returns the index of the matched name, so the
     * branches 0, 1 and 2 in fromJson stand for benefit_type, document_list and event_date_info;
     * reordering this list means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("benefit_type",
        "document_list", "event_date_info")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "privilegeType")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "documentList")

    private val nullablePrivilegeRequiredDocumentEventDateAdapter:
            JsonAdapter<PrivilegeRequiredDocumentEventDate?> =
        moshi.adapter(PrivilegeRequiredDocumentEventDate::class.java, emptySet(),
            "dateInfo")

    /**
     * The capacity of 50 equals the final length: 21 characters of prefix, 28 for the class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("PrivilegeRequiredDocumentDto")
        append(')') }

    override fun fromJson(reader: JsonReader): PrivilegeRequiredDocumentDto {
        var privilegeType: String? = null
        var documentList: List<String>? = null
        var dateInfo: PrivilegeRequiredDocumentEventDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once, while a repeated key
                // simply overwrites the earlier value.
                0 -> privilegeType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("privilegeType", "benefit_type", reader)
                1 -> documentList = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("documentList", "document_list", reader)
                // Both a JSON null and an absent key leave dateInfo null, so the DTO accepts
                // either.
                2 -> dateInfo = nullablePrivilegeRequiredDocumentEventDateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared leaves its local null, and that is reported as a
        // missing property rather than as a null value.
        return PrivilegeRequiredDocumentDto(
                privilegeType = privilegeType ?: throw Util.missingProperty("privilegeType",
                        "benefit_type", reader),
                documentList = documentList ?: throw Util.missingProperty("documentList",
                        "document_list", reader),
                dateInfo = dateInfo) }

    override fun toJson(writer: JsonWriter, value_: PrivilegeRequiredDocumentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("benefit_type")
        stringAdapter.toJson(writer, value_.privilegeType)
        writer.name("document_list")
        listOfStringAdapter.toJson(writer, value_.documentList)
        writer.name("event_date_info")
        nullablePrivilegeRequiredDocumentEventDateAdapter.toJson(writer, value_.dateInfo)
        writer.endObject() } }
