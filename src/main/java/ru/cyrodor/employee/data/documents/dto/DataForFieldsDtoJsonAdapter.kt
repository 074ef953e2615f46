/*
 * Reads and writes DataForFieldsDto as a JSON object whose single required key is result, passing
 * its value to the DataForFieldsResultDto adapter. fromJson skips any other key. A null result
 * throws unexpectedNull, and an absent one throws missingProperty once the object ends.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DataForFieldsDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DataForFieldsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val dataForFieldsResultDtoAdapter: JsonAdapter<DataForFieldsResultDto> =
      moshi.adapter(DataForFieldsResultDto::class.java, emptySet(), "result")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DataForFieldsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DataForFieldsDto {
    var result: DataForFieldsResultDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If result repeats in the input, the later value overwrites the earlier one.
        0 -> result = dataForFieldsResultDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("result", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataForFieldsDto(
        result = result ?: throw Util.missingProperty("result", "result", reader),
    )
  }

  /**
   * Null input is rejected, so callers needing null output must wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: DataForFieldsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    dataForFieldsResultDtoAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
