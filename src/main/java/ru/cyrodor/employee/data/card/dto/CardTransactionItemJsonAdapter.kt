/*
 * Converts CardTransactionItem to and from JSON objects with snake_case keys through Moshi.
 * fromJson matches keys by their index in options and decodes each value with one of four per-type
 * adapters, which are taken from the Moshi instance once. When the currency key was read, it calls
 * the ordinary constructor. When currency was absent, it finds the defaults constructor by
 * reflection and caches it in constructorRef. toJson writes every property back under the same
 * keys, in declaration order.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.cyrodor.employee.domain.common.Currency

class CardTransactionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardTransactionItem>() {
  /**
   * Order matters here: selectName returns a key's position in this list, and the when branches 0
   * to 9 in fromJson rely on it, so inserting a key would shift every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "accrued_points", "redeemed_points", "sum", "sum_str", "fuel_cost", "fuel_cost_paid",
      "currency")

  /**
   * One String adapter serves all four text fields, and the Double adapter below serves all three
   * required numbers.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "accruedPoints")

  /**
   * This adapter is requested for the boxed Double type, so a JSON null can be read into fuelCost
   * and fuelCostPaid instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "fuelCost")

  private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(Currency::class.java,
      emptySet(), "currency")

  @Volatile
  private var constructorRef: Constructor<CardTransactionItem>? = null

  /**
   * The capacity of 41 is the exact length of the result: 21 characters for the prefix, 19 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CardTransactionItem").append(')')
  }

  override fun fromJson(reader: JsonReader): CardTransactionItem {
    // Every field starts as null, so after the loop a missing key can be told apart from one that
    // was present.
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var accruedPoints: Double? = null
    var redeemedPoints: Double? = null
    var sum: Double? = null
    var sumStr: String? = null
    var fuelCost: Double? = null
    var fuelCostPaid: Double? = null
    var currency: Currency? = null
    // Bit mask of the parameters that should take their default. -1 sets every bit, and the only
    // bit ever cleared is bit 9 (0x200), which belongs to the tenth parameter, currency.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is skipped together with its whole value, so extra fields in the input
          // do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
        // A required key that is present with a JSON null throws at once, while a key that is
        // absent is only reported after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        3 -> accruedPoints = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "accruedPoints", "accrued_points", reader)
        4 -> redeemedPoints = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "redeemedPoints", "redeemed_points", reader)
        5 -> sum = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sum", "sum", reader)
        6 -> sumStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sumStr", "sum_str",
            reader)
        // For these optional fields, a null value and a missing key both leave the field null
        // without an error.
        7 -> fuelCost = nullableDoubleAdapter.fromJson(reader)
        8 -> fuelCostPaid = nullableDoubleAdapter.fromJson(reader)
        9 -> {
          currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          // Clearing bit 9 records that currency was supplied, so its default must not be applied.
          mask0 = mask0 and 0x200.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffdff is -1 with only bit 9 cleared. It matches only when a currency key was read,
    // which also guarantees that the cast below sees a non-null value.
    if (mask0 == 0xfffffdff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CardTransactionItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        accruedPoints = accruedPoints ?: throw Util.missingProperty("accruedPoints",
            "accrued_points", reader),
        redeemedPoints = redeemedPoints ?: throw Util.missingProperty("redeemedPoints",
            "redeemed_points", reader),
        sum = sum ?: throw Util.missingProperty("sum", "sum", reader),
        sumStr = sumStr ?: throw Util.missingProperty("sumStr", "sum_str", reader),
        fuelCost = fuelCost,
        fuelCostPaid = fuelCostPaid,
        currency = currency as Currency
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: CardTransactionItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, String::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, Currency::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The ten properties are followed by the mask, whose still-set bit 9 makes the constructor
      // use Currency.RUB, and by a marker slot passed as null. Required fields still throw here if
      // they are missing.
      val result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          accruedPoints ?: throw Util.missingProperty("accruedPoints", "accrued_points", reader),
          redeemedPoints ?: throw Util.missingProperty("redeemedPoints", "redeemed_points", reader),
          sum ?: throw Util.missingProperty("sum", "sum", reader),
          sumStr ?: throw Util.missingProperty("sumStr", "sum_str", reader),
          fuelCost,
          fuelCostPaid,
          currency,
          mask0,
          /* DefaultConstructorMarker */ null)
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: CardTransactionItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All ten names are written in the same order as options, so fuel_cost and fuel_cost_paid
    // appear even when their values are null; nullableDoubleAdapter then writes the null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("accrued_points")
    doubleAdapter.toJson(writer, value_.accruedPoints)
    writer.name("redeemed_points")
    doubleAdapter.toJson(writer, value_.redeemedPoints)
    writer.name("sum")
    doubleAdapter.toJson(writer, value_.sum)
    writer.name("sum_str")
    stringAdapter.toJson(writer, value_.sumStr)
    writer.name("fuel_cost")
    nullableDoubleAdapter.toJson(writer, value_.fuelCost)
    writer.name("fuel_cost_paid")
    nullableDoubleAdapter.toJson(writer, value_.fuelCostPaid)
    // Currency is always written, even when it came from the Currency.RUB default, so reading the
    // output back takes the direct constructor path.
    writer.name("currency")
    currencyAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
