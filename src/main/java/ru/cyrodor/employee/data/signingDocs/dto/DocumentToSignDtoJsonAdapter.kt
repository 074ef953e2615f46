/*
 * Converts between DocumentToSignDto objects and JSON objects with snake_case keys. Reading fills
 * local variables from matched keys and records in a bit mask which defaulted integer fields were
 * seen. It then builds the object through either the plain constructor or a reflected
 * default-argument constructor. Writing emits all five keys in a fixed order.
 */
package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON Adapter for [DocumentToSignDto].
 */
public class DocumentToSignDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DocumentToSignDto>() {
    /**
     * Key order fixes the indexes selectName returns in fromJson, so reordering names means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "document_id",
        "document_path",
        "document_name",
        "utc_offset_hour",
        "utc_offset_minute",
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "documentId")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "documentName")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "utcOffsetHour")

    /**
     * The reflected default-argument constructor is looked up on the first read that lacks an
     * offset key and is reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<DocumentToSignDto>? = null

    override fun toString(): String {
        // 39 is the exact length: 21 prefix characters, 17 for the class name and one closing
        // parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("DocumentToSignDto")
            append(')')

        }
    }

    override fun fromJson(reader: JsonReader): DocumentToSignDto {
        var documentId: String? = null
        var documentPath: String? = null
        var documentName: String? = null
        var utcOffsetHour: Int = 0
        var utcOffsetMinutes: Int = 0
        // Every bit starts set. Bits 3 and 4 stand for utcOffsetHour and utcOffsetMinutes and are
        // cleared when those keys are read, so a still-set bit makes the constructor use that
        // parameter's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Any key not in options gives -1, and that name and its value are skipped, so unknown
            // fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    documentId = stringAdapter.fromJson(reader)
                    // A JSON null for a required string fails here; an absent key is only detected
                    // after the whole object is read.
                    if (documentId == null) {
                        throw Util.unexpectedNull("documentId", "document_id", reader)
                    }
                }

                1 -> {
                    documentPath = stringAdapter.fromJson(reader)
                    if (documentPath == null) {
                        throw Util.unexpectedNull("documentPath", "document_path", reader)
                    }
                }

                2 -> {
                    // There is no mask bit for documentName, so a missing key just leaves it null.
                    documentName = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    utcOffsetHour = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("utcOffsetHour", "utc_offset_hour", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    utcOffsetMinutes = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("utcOffsetMinutes", "utc_offset_minute", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe7 is all bits except 3 and 4, meaning both offsets were present. For example,
        // reading only utc_offset_hour leaves 0xfffffff7, so the reflective path runs and defaults
        // the minutes.
        if (mask0 == 0xffffffe7.toInt()) {
            // All parameters with defaults are provided, and constructor is non-synthetic.
            // Invoke directly.
            return DocumentToSignDto(
                documentId = documentId ?: throw Util.missingProperty(
                    "documentId",
                    "document_id",
                    reader
                ),
                documentPath = documentPath ?: throw Util.missingProperty(
                    "documentPath",
                    "document_path",
                    reader
                ),
                documentName = documentName,
                utcOffsetHour = utcOffsetHour,
                utcOffsetMinutes = utcOffsetMinutes
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = DocumentToSignDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Integer.TYPE,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
        }
        // The last two arguments are the mask and a null for the DEFAULT_CONSTRUCTOR_MARKER
        // parameter in the lookup above.
        return localConstructor.newInstance(
            documentId ?: throw Util.missingProperty("documentId", "document_id", reader),
            documentPath ?: throw Util.missingProperty("documentPath", "document_path", reader),
            documentName,
            utcOffsetHour,
            utcOffsetMinutes,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DocumentToSignDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("document_id")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("document_path")
        stringAdapter.toJson(writer, value_.documentPath)
        writer.name("document_name")
        nullableStringAdapter.toJson(writer, value_.documentName)
        writer.name("utc_offset_hour")
        intAdapter.toJson(writer, value_.utcOffsetHour)
        writer.name("utc_offset_minute")
        intAdapter.toJson(writer, value_.utcOffsetMinutes)
        writer.endObject()
    }
}
