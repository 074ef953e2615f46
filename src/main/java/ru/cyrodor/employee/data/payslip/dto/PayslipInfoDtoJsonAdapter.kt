/*
 * Reads and writes PayslipInfoDto as a JSON object with the keys prepayment, otherpayment, pay,
 * amount and items. The constructor asks Moshi once for the per-field adapters, which are then
 * reused. fromJson collects values in locals and builds the DTO after the object ends, and toJson
 * writes all five keys in a fixed order.
 */
package ru.cyrodor.employee.data.payslip.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PayslipInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PayslipInfoDto>() {
  /**
   * Indices 0 to 4 are the branch numbers in fromJson, so this order must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prepayment", "otherpayment", "pay",
      "amount", "items")

  /**
   * Boxed Double adapter, so a JSON null reads as null. It is used for the three optional
   * payments.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "prepayment")

  /**
   * Primitive Double adapter for the required amount, so a null amount ends in an exception.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amount")

  private val listOfPayslipDetailsAdapter: JsonAdapter<List<PayslipDetails>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PayslipDetails::class.java),
      emptySet(), "details")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PayslipInfoDto").append(')') }

  /**
   * Optional keys that are missing stay null, while amount and items must each appear with a
   * non-null value. A repeated key keeps its last value. For example, {"amount":1500,"items":[]}
   * gives amount 1500.0, empty details and null payments.
   */
  override fun fromJson(reader: JsonReader): PayslipInfoDto {
    var prepayment: Double? = null
    var otherpayment: Double? = null
    var pay: Double? = null
    var amount: Double? = null
    var items: List<PayslipDetails>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> prepayment = nullableDoubleAdapter.fromJson(reader)
        1 -> otherpayment = nullableDoubleAdapter.fromJson(reader)
        2 -> pay = nullableDoubleAdapter.fromJson(reader)
        3 -> amount = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("amount", "amount",
            reader)
        // Error messages pair the Kotlin property name details with the JSON key items.
        4 -> items = listOfPayslipDetailsAdapter.fromJson(reader) ?: throw unexpectedNull("details",
            "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty covers keys never seen, unlike unexpectedNull for keys that are present with
    // null.
    return PayslipInfoDto(
        prepayment = prepayment,
        otherPayment = otherpayment,
        pay = pay,
        amount = amount ?: throw missingProperty("amount", "amount", reader),
        details = items ?: throw missingProperty("details", "items", reader)
    )
  }

  /**
   * All five keys are written even when a payment is null. A null goes through the boxed adapter
   * as JSON null, and Moshi drops it together with its key unless the writer serializes nulls.
   */
  override fun toJson(writer: JsonWriter, value_: PayslipInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prepayment")
    nullableDoubleAdapter.toJson(writer, value_.prepayment)
    writer.name("otherpayment")
    nullableDoubleAdapter.toJson(writer, value_.otherPayment)
    writer.name("pay")
    nullableDoubleAdapter.toJson(writer, value_.pay)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("items")
    listOfPayslipDetailsAdapter.toJson(writer, value_.details)
    writer.endObject()
  }
}
