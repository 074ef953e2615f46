/*
 * Converts card transaction JSON to and from CardTransaction with hand-written Moshi streaming
 * code, and hands every field to a per-type adapter taken from the Moshi instance at construction.
 * fromJson reads keys in any order and matches them against a fixed options table whose indices
 * drive a when branch, then checks the required values and builds the object. Three fields
 * (isPromo, status and currency) may be absent; a bit mask records which of them arrived and
 * chooses between the plain constructor and a cached reflective default-arguments constructor.
 * toJson writes all thirteen keys back in table order.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import java.lang.reflect.Constructor
import ru.cyrodor.employee.core.network.adapters.date.DateNumber
import ru.cyrodor.employee.domain.common.Currency

class CardTransactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardTransaction>() {
    /**
     * The key order here fixes the indices that selectName returns, so the when branches in
     * fromJson must be renumbered if a key is added or moved. The JSON key title maps to
     * extraInfo, and order_id maps to transactionId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "title",
        "date",
        "order_id",
        "total_accrued_points",
        "total_redeemed_points",
        "total_sum",
        "receipts",
        "items",
        "isPromo",
        "status",
        "currency"
    )

    /**
     * The trailing name argument only labels Moshi's error messages, so this one adapter serves
     * both id and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id"
    )

    private val cardTransactionTypeAdapter: JsonAdapter<CardTransactionType> =
        moshi.adapter(CardTransactionType::class.java, emptySet(), "type")

    /**
     * The DateNumber qualifier makes Moshi pick the adapter registered for that annotation rather
     * than a plain LocalDateTime adapter.
     */
    private val localDateTimeAtDateNumberAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, setOf(DateNumber()
        ),
            "date"
        )

    /**
     * Nullable adapter for order_id, the only string key here that may be JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "transactionId")

    /**
     * Requested as the primitive double type and reused for all three point and sum fields.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "accruedPoints")

    /**
     * receipts may be null or absent, while items, read by the next adapter, is required and
     * rejects null.
     */
    private val nullableListOfCardTransactionReceiptsAdapter: JsonAdapter<List<CardTransactionReceipts>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
        CardTransactionReceipts::class.java), emptySet(), "receipts")

    private val listOfCardTransactionItemAdapter: JsonAdapter<List<CardTransactionItem>>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
        CardTransactionItem::class.java), emptySet(), "items")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isPromo")

    private val cardTransactionStatusAdapter: JsonAdapter<CardTransactionStatus>
            = moshi.adapter(CardTransactionStatus::class.java, emptySet(), "status")

    private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(Currency::class.java,
        emptySet(), "currency")
    /**
     * Filled lazily with the synthetic default-arguments constructor the first time an object
     * lacks a defaulted field. Volatile lets later reads on any thread see the cached value;
     * concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<CardTransaction>? = null
    /**
     * Capacity 37 is exactly the length of GeneratedJsonAdapter(CardTransaction): 21 + 15 + 1
     * characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CardTransaction").append(')')
    }

    /**
     * Reads one JSON object. A missing required key, or a non-nullable key given null, raises a
     * Moshi data exception that names both the Kotlin property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): CardTransaction {
        var id: String? = null
        var extraInfo: String? = null
        var type: CardTransactionType? = null
        var date: LocalDateTime? = null
        var transactionId: String? = null
        var accruedPoints: Double? = null
        var redeemedPoints: Double? = null
        var totalSum: Double? = null
        var receipts: List<CardTransactionReceipts>? = null
        var items: List<CardTransactionItem>? = null
        // Starts as false rather than null, but the mask, not this value, decides whether the
        // class default is used.
        var isPromo: Boolean? = false
        var status: CardTransactionStatus? = null
        var currency: Currency? = null
        // All 32 bits start set. Bits 10, 11 and 12 match the constructor parameters at those
        // positions (isPromo, status, currency), and each bit is cleared when its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                }
                1 -> type = cardTransactionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> extraInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extraInfo",
                    "title", reader)
                3 -> date = localDateTimeAtDateNumberAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("date", "date", reader)
                // order_id may be absent or null, and in both cases stays null.
                4 -> transactionId = nullableStringAdapter.fromJson(reader)
                5 -> accruedPoints = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accruedPoints", "total_accrued_points", reader)
                6 -> redeemedPoints = doubleAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("redeemedPoints", "total_redeemed_points", reader)
                7 -> totalSum = doubleAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("totalSum", "total_sum", reader)
                8 -> receipts = nullableListOfCardTransactionReceiptsAdapter.fromJson(reader)
                9 -> items = listOfCardTransactionItemAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("items", "items", reader)
                10 -> {
                    isPromo = booleanAdapter.fromJson(reader)
                    if (isPromo == null) {
                        throw Util.unexpectedNull("isPromo", "isPromo", reader)
                    }
                    // Clears bit 10 (0x400) to record that isPromo was supplied.
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    status = cardTransactionStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }

                    // Clears bit 11 (0x800) to record that status was supplied.
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    currency = currencyAdapter.fromJson(reader)
                    if (currency == null) {
                        throw Util.unexpectedNull("currency", "currency", reader)
                    }

                    // Clears bit 12 (0x1000) to record that currency was supplied.
                    mask = mask and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffe3ff is -1 with bits 10, 11 and 12 cleared, so this holds only when all three
        // defaulted keys were read. Example: if only currency is missing, mask ends as 0xffffefff
        // and the reflective path runs with bit 12 still set, so the class default applies to
        // currency.
        if (mask == 0xffffe3ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CardTransaction(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                extraInfo = extraInfo ?: throw Util.missingProperty("extraInfo", "title",
                    reader),
                date = date ?: throw Util.missingProperty("date", "date", reader),
                transactionId = transactionId,
                accruedPoints = accruedPoints ?: throw Util.missingProperty("accruedPoints",
                    "total_accrued_points", reader),
                redeemedPoints = redeemedPoints ?: throw Util.missingProperty("redeemedPoints",
                    "total_redeemed_points", reader),
                totalSum = totalSum ?: throw Util.missingProperty("totalSum", "total_sum", reader),
                receipts = receipts,
                items = items ?: throw Util.missingProperty("items", "items", reader),
                isPromo = isPromo!!,
                status = status as CardTransactionStatus,
                currency = currency as Currency
            )
        } else {
            // The parameter list mirrors the Kotlin default-arguments constructor: the thirteen
            // properties in declaration order, then the int mask and the marker type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: CardTransaction::class.java.getDeclaredConstructor(String::class.java,
                    CardTransactionType::class.java, String::class.java,
                    LocalDateTime::class.java, String::class.java, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    List::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                    CardTransactionStatus::class.java, Currency::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Required values are still checked here. status and currency may be passed as null,
            // because a set mask bit makes the constructor ignore that argument and use its
            // default. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                extraInfo ?: throw Util.missingProperty("extraInfo", "title", reader),
                date ?: throw Util.missingProperty("date", "date", reader),
                transactionId,
                accruedPoints ?: throw Util.missingProperty("accruedPoints",
                    "total_accrued_points", reader),
                redeemedPoints ?: throw Util.missingProperty("redeemedPoints",
                    "total_redeemed_points", reader),
                totalSum ?: throw Util.missingProperty("totalSum", "total_sum", reader),
                receipts,
                items ?: throw Util.missingProperty("items", "items", reader),
                isPromo,
                status,
                currency,
                mask,
                null
            )
        }
    }

    /**
     * Writes every key on each call, in the same order as the options table; receipts and order_id
     * go through nullable adapters, so their nulls reach the writer as null.
     */
    override fun toJson(writer: JsonWriter, value_: CardTransaction?) {
        if (value_ == null) {
            // A null top-level value is rejected, so callers that need null must wrap this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        cardTransactionTypeAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.extraInfo)
        writer.name("date")
        localDateTimeAtDateNumberAdapter.toJson(writer, value_.date)
        writer.name("order_id")
        nullableStringAdapter.toJson(writer, value_.transactionId)
        writer.name("total_accrued_points")
        doubleAdapter.toJson(writer, value_.accruedPoints)
        writer.name("total_redeemed_points")
        doubleAdapter.toJson(writer, value_.redeemedPoints)
        writer.name("total_sum")
        doubleAdapter.toJson(writer, value_.totalSum)
        writer.name("receipts")
        nullableListOfCardTransactionReceiptsAdapter.toJson(writer, value_.receipts)
        writer.name("items")
        listOfCardTransactionItemAdapter.toJson(writer, value_.items)
        writer.name("isPromo")
        booleanAdapter.toJson(writer, value_.isPromo)
        writer.name("status")
        cardTransactionStatusAdapter.toJson(writer, value_.status)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}
