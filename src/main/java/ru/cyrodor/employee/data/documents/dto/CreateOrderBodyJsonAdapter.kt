/*
 * Converts CreateOrderBody to and from a JSON object with the keys order_type, comment and
 * specifications. Each key has its own delegate adapter, taken from Moshi at construction.
 * fromJson collects values into local nullable variables and then builds the object after
 * endObject, failing if a required key was absent. Only comment accepts null or absence. toJson
 * writes all three keys in a fixed order.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CreateOrderBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CreateOrderBody>() {
  /**
   * Positions 0, 1 and 2 are the indices that selectName returns and that the when in fromJson
   * switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order_type", "comment",
      "specifications")

  private val orderTypeAdapter: JsonAdapter<OrderType> = moshi.adapter(OrderType::class.java,
      emptySet(), "orderType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  /**
   * Uses a parameterized List<SpecificationDto> type so each element is read by the adapter Moshi
   * has for SpecificationDto.
   */
  private val listOfSpecificationDtoAdapter: JsonAdapter<List<SpecificationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SpecificationDto::class.java),
      emptySet(), "specifications")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CreateOrderBody").append(')')
  }

  override fun fromJson(reader: JsonReader): CreateOrderBody {
    var orderType: OrderType? = null
    var comment: String? = null
    var specifications: List<SpecificationDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null order_type fails here with unexpectedNull. This is distinct from the
        // missingProperty error raised after the loop when the key never appears.
        0 -> orderType = orderTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("orderType", "order_type", reader)
        1 -> comment = nullableStringAdapter.fromJson(reader)
        2 -> specifications = listOfSpecificationDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("specifications", "specifications", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateOrderBody(
        orderType = orderType ?: throw Util.missingProperty("orderType", "order_type", reader),
        comment = comment,
        specifications = specifications ?: throw Util.missingProperty("specifications",
            "specifications", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateOrderBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_type")
    orderTypeAdapter.toJson(writer, value_.orderType)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("specifications")
    listOfSpecificationDtoAdapter.toJson(writer, value_.specifications)
    writer.endObject()
  }
}
