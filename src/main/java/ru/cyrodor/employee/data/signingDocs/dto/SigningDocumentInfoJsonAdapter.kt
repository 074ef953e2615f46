/*
 * Converts a signing-document record between JSON and SigningDocumentInfo with Moshi, reading the
 * wire keys id, headline, needs_employee_signature, attachment and signatures. The constructor
 * fetches one delegate adapter per field type from the given Moshi. fromJson and toJson both use
 * those delegates. The id, attachment and signatures fields must be present and non-null on read.
 * The title and the signature flag may be absent or null.
 */
package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SigningDocumentInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SigningDocumentInfo>() {

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson match on
     * those positions, so reordering or inserting a key here needs the branch numbers changed to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "headline",
        "needs_employee_signature",
        "attachment",
        "signatures"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "needsEmployeeSignature")

    private val signingDocumentAttachmentAdapter: JsonAdapter<SigningDocumentAttachment> =
        moshi.adapter(SigningDocumentAttachment::class.java, emptySet(), "attachment")

    private val listOfDocumentSignatureItemAdapter: JsonAdapter<List<DocumentSignatureItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DocumentSignatureItem::class.java),
            emptySet(),
            "signatures"
        )

    /**
     * Fills local slots while scanning keys, then builds the object once endObject has passed. For
     * example {"id":"7","headline":null,"extra":1,"attachment":{},"signatures":[]} gives title
     * null and needsEmployeeSignature null, while "extra" is dropped.
     */
    override fun fromJson(reader: JsonReader): SigningDocumentInfo {
        var id: String? = null
        var title: String? = null
        var needsEmployeeSignature: Boolean? = null
        var attachment: SigningDocumentAttachment? = null
        var signatures: List<DocumentSignatureItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, its later value overwrites the earlier one, because each branch
            // simply reassigns its slot.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> title = nullableStringAdapter.fromJson(reader)

                2 -> needsEmployeeSignature = nullableBooleanAdapter.fromJson(reader)

                3 -> {
                    attachment = signingDocumentAttachmentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attachment", "attachment", reader)
                }

                4 -> {
                    signatures = listOfDocumentSignatureItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("signatures", "signatures", reader)
                }

                -1 -> {
                    // A key not in options yields -1, so both its name and its whole value are
                    // skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An explicit JSON null for a required key has already failed inside the loop with
        // unexpectedNull. Only keys that never appeared reach these missingProperty throws.
        return SigningDocumentInfo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title,
            needsEmployeeSignature = needsEmployeeSignature,
            attachment = attachment ?: throw Util.missingProperty("attachment", "attachment", reader),
            signatures = signatures ?: throw Util.missingProperty("signatures", "signatures", reader)
        )
    }

    /**
     * Rejects a null value outright; a nullable result needs this adapter wrapped with nullSafe()
     * by the caller.
     */
    override fun toJson(writer: JsonWriter, value: SigningDocumentInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written on every call, in the fixed order below. Whether the pairs
        // whose values are null appear in the output is left to the writer's null-serialization
        // setting.
        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("headline")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("needs_employee_signature")
        nullableBooleanAdapter.toJson(writer, value.needsEmployeeSignature)

        writer.name("attachment")
        signingDocumentAttachmentAdapter.toJson(writer, value.attachment)

        writer.name("signatures")
        listOfDocumentSignatureItemAdapter.toJson(writer, value.signatures)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SigningDocumentInfo)"
}
