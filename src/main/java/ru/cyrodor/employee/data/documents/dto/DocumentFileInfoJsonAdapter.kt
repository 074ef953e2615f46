/*
 * Converts DocumentFileInfo to and from a JSON object with the keys id, filename and size. Reading
 * matches each key to an options index, fills nullable locals, skips unknown keys and builds the
 * object after the closing brace. Writing always emits the three keys in table order, and the JSON
 * key id becomes the property fileId.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DocumentFileInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DocumentFileInfo>() {
  /**
   * Index 0 is id, 1 is filename and 2 is size; the when branches in fromJson must match this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "filename", "size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileId")

  /**
   * Reads size as an Int; a non-numeric value, or one outside the Int range, makes it throw
   * instead of returning.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DocumentFileInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): DocumentFileInfo {
    reader.beginObject()
    var fileId: String? = null
    var filename: String? = null
    var size: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId", "id",
            reader)
        1 -> filename = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("filename", "filename", reader)
        // An explicit null for size throws, because the property is a non-null Int.
        2 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value read is kept. Any key never seen throws
    // missingProperty, checked in the order id, filename, size.
    return DocumentFileInfo(
        fileId = fileId ?: throw Util.missingProperty("fileId", "id", reader),
        filename = filename ?: throw Util.missingProperty("filename", "filename", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DocumentFileInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.fileId)
    writer.name("filename")
    stringAdapter.toJson(writer, value_.filename)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
