/*
 * Converts OrderCreatedResult to and from a JSON object with the single key order_id. Reading
 * skips every other key and requires order_id to be present and non-null. Writing emits only that
 * key.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderCreatedResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderCreatedResult>() {
  /**
   * With a single option, selectName returns 0 for order_id and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OrderCreatedResult").append(')')
    }

  override fun fromJson(reader: JsonReader): OrderCreatedResult {
    reader.beginObject()
    var orderId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> orderId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("orderId", "order_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object such as {} reaches here with orderId unset and throws missingProperty naming
    // order_id.
    return OrderCreatedResult(
        orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderCreatedResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_id")
    stringAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }
}
