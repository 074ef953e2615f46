/*
 * Converts DocumentSignatureDto to and from a JSON object with document_id and sign_datetime. Both
 * directions pass the values to a String adapter and a LocalDateTime adapter. Both adapters are
 * looked up once from the given Moshi when this class is built, so that Moshi must be able to
 * supply a LocalDateTime adapter.
 */
package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.LocalDateTime

class DocumentSignatureDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DocumentSignatureDto>() {
    /**
     * Position sets the index that selectName returns: 0 for document_id and 1 for sign_datetime,
     * which the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("document_id",
        "sign_datetime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "docId")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "signDateTime")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DocumentSignatureDto").append(')')
    }

    override fun fromJson(reader: JsonReader): DocumentSignatureDto {
        var docId: String? = null
        var signDateTime: LocalDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here, while an absent key fails later with
                // missingProperty.
                0 -> docId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docId",
                    "document_id", reader)

                1 -> signDateTime = nullableLocalDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped, so {"document_id":"a","x":1} yields docId "a" and
                    // a null signDateTime.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DocumentSignatureDto(
            docId = docId ?: throw Util.missingProperty("docId", "document_id", reader),
            signDateTime = signDateTime
        )
    }

    override fun toJson(writer: JsonWriter, value: DocumentSignatureDto?) {
        if (value == null) {
            // A null DTO throws instead of being written as JSON null, so callers with nullable
            // values must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("document_id")
        stringAdapter.toJson(writer, value.docId)
        writer.name("sign_datetime")
        nullableLocalDateTimeAdapter.toJson(writer, value.signDateTime)
        writer.endObject()
    }
}
