/*
 * Converts a signing-document list entry between JSON and SigningDocumentItem with Moshi. It maps
 * seven wire keys, such as id_cabinet and cabinet_human, onto the organization fields. Delegate
 * adapters are obtained once in the constructor, one per field type, and reused by fromJson and
 * toJson. Only id and id_cabinet are mandatory. The title, the organization name, both dates and
 * the signature flag may be absent or null.
 */
package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.LocalDateTime

class SigningDocumentItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SigningDocumentItem>() {

    /**
     * The positions here are what selectName returns and what the when branches in fromJson switch
     * on, so this order and those numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "headline", "id_cabinet", "cabinet_human", "date", "has_signature", "signature_date"
    )

    /**
     * One String adapter serves both id and id_cabinet. The final argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Moshi has no built-in LocalDateTime support, so constructing this adapter fails unless the
     * supplied Moshi has an adapter for LocalDateTime registered. That one adapter decodes both
     * date and signature_date.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "createdDate")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasSignature")

    /**
     * Scans keys into local slots, and a repeated key keeps its last value. An object with only
     * {"id":"1","id_cabinet":"5"} yields an item with all five optional fields null.
     */
    override fun fromJson(reader: JsonReader): SigningDocumentItem {
        var id: String? = null
        var title: String? = null
        var organizationId: String? = null
        var organizationName: String? = null
        var createdDate: LocalDateTime? = null
        var hasSignature: Boolean? = null
        var signatureDate: LocalDateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> title = nullableStringAdapter.fromJson(reader)
                // id_cabinet goes through the same non-null check as id, so a JSON null here
                // aborts parsing immediately.
                2 -> {
                    organizationId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("organizationId", "id_cabinet", reader)
                }
                3 -> organizationName = nullableStringAdapter.fromJson(reader)
                4 -> createdDate = nullableLocalDateTimeAdapter.fromJson(reader)
                5 -> hasSignature = nullableBooleanAdapter.fromJson(reader)
                6 -> signatureDate = nullableLocalDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys get -1 from selectName. Skipping the name and then the value
                    // keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached only when id or id_cabinet never appeared in the object at all.
        return SigningDocumentItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title,
            organizationId = organizationId ?: throw Util.missingProperty("organizationId", "id_cabinet", reader),
            organizationName = organizationName,
            createdDate = createdDate,
            hasSignature = hasSignature,
            signatureDate = signatureDate
        )
    }

    /**
     * A null item throws instead of writing JSON null, so callers that need nulls must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SigningDocumentItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("headline")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("id_cabinet")
        stringAdapter.toJson(writer, value.organizationId)

        writer.name("cabinet_human")
        nullableStringAdapter.toJson(writer, value.organizationName)

        // Both dates are written back through the same adapter that read them, so the output
        // format depends on the LocalDateTime adapter registered in Moshi.
        writer.name("date")
        nullableLocalDateTimeAdapter.toJson(writer, value.createdDate)

        writer.name("has_signature")
        nullableBooleanAdapter.toJson(writer, value.hasSignature)

        writer.name("signature_date")
        nullableLocalDateTimeAdapter.toJson(writer, value.signatureDate)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SigningDocumentItem)"
}
