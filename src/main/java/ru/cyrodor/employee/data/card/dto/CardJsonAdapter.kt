/*
 * Converts Card objects to and from JSON objects with snake_case keys, using delegate adapters
 * obtained from the supplied Moshi for each field type. fromJson reads the object once into local
 * variables and then checks that every required field was seen. A bitmask records whether currency
 * appeared. If it did, Card's constructor is called directly. If it did not, Kotlin's
 * default-argument constructor is looked up by reflection, cached in constructorRef, and invoked
 * so Card's declared defaults apply. toJson writes all eleven keys back in a fixed order.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime
import ru.cyrodor.employee.domain.common.Currency

@Suppress("VariableNaming")
class CardJsonAdapter(moshi: Moshi) : JsonAdapter<Card>() {
    @Volatile
    private var constructorRef: Constructor<Card>? = null

    /**
     * Each key's position in this list is its case number in fromJson's when. selectName returns
     * that position, or -1 for a key not listed, so reordering this list means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "number",
        "activation_date",
        "level",
        "status",
        "status_title",
        "discount_percent",
        "bonus_count",
        "block_reason",
        "current_month_number",
        "current_month_spent_sum",
        "currency"
    )
    
    /**
     * Shared by number and status_title. It can yield null, so fromJson checks each result itself
     * and reports the right field name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "number"
    )
    
    /**
     * Used for activation_date, which, like block_reason, keeps an explicit null or a missing
     * value as null instead of failing.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(
            LocalDateTime::class.java,
            emptySet(),
        "activationDate"
    )
    private val cardLevelTypeAdapter: JsonAdapter<CardLevelType?> =
        moshi.adapter(
            CardLevelType::class.java,
            emptySet(),
        "levelType"
    )
    private val cardStatusAdapter: JsonAdapter<CardStatus?> = moshi.adapter(
        CardStatus::class.java,
        emptySet(),
        "status"
    )
    /**
     * Shared by discount_percent, bonus_count and current_month_spent_sum, which all map to
     * non-null Double parameters.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaPrimitiveType,
        emptySet(),
        "discountPercent"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
        "blockReason"
    )
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "currentMonthNumber"
    )
    /**
     * currency is the only field whose absence changes how Card is constructed.
     */
    private val currencyAdapter: JsonAdapter<Currency?> = moshi.adapter(
        Currency::class.java,
        emptySet(),
        "currency"
    )
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(Card)"
    }
    
    /**
     * A required key that is present with a JSON null fails at once through unexpectedNull. A
     * required key that never appears fails after endObject through missingProperty, checked in
     * field order so the first absent one is reported. A repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): Card {
        var number: String? = null
        var activationDate: LocalDateTime? = null
        var levelType: CardLevelType? = null
        var status: CardStatus? = null
        var statusTitle: String? = null
        var discountPercent: Double? = null
        var bonusCount: Double? = null
        var blockReason: String? = null
        var currentMonthNumber: Int? = null
        var currentMonthSpentSum: Double? = null
        var currency: Currency? = null
        // Starts with all bits set. Only bit 10 (1024) is ever cleared, when currency is read, so
        // after the loop the mask is either -1 (currency absent) or -1025 (currency present).
        var `_mask0`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    number = this.stringAdapter.fromJson(reader)
                    if (number == null) {
                        throw Util.unexpectedNull("number", "number", reader)
                    }
                }
                1 -> activationDate = this.nullableLocalDateTimeAdapter.fromJson(reader)
                2 -> {
                    levelType = this.cardLevelTypeAdapter.fromJson(reader)
                    if (levelType == null) {
                        throw Util.unexpectedNull("levelType", "level", reader)
                    }
                }
                3 -> {
                    status = this.cardStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                4 -> {
                    statusTitle = this.stringAdapter.fromJson(reader)
                    if (statusTitle == null) {
                        throw Util.unexpectedNull("statusTitle", "status_title", reader)
                    }
                }
                5 -> {
                    discountPercent = this.doubleAdapter.fromJson(reader)
                    if (discountPercent == null) {
                        throw Util.unexpectedNull(
                            "discountPercent", "discount_percent",
                            reader
                        )
                    }
                }
                6 -> {
                    bonusCount = this.doubleAdapter.fromJson(reader)
                    if (bonusCount == null) {
                        throw Util.unexpectedNull(
                            "bonusCount", "bonus_count",
                            reader
                        )
                    }
                }
                // block_reason accepts null and may be absent, leaving it null.
                7 -> blockReason = this.nullableStringAdapter.fromJson(reader)
                8 -> {
                    currentMonthNumber = this.intAdapter.fromJson(reader)
                    if (currentMonthNumber == null) {
                        throw Util.unexpectedNull(
                            "currentMonthNumber", "current_month_number",
                            reader
                        )
                    }
                }
                9 -> {
                    currentMonthSpentSum = this.doubleAdapter.fromJson(reader)
                    if (currentMonthSpentSum == null) {
                        throw Util.unexpectedNull(
                            "currentMonthSpentSum", "current_month_spent_sum",
                            reader
                        )
                    }
                }
                10 -> {
                    currency = this.currencyAdapter.fromJson(reader)
                    if (currency == null) {
                        throw Util.unexpectedNull("currency", "currency", reader)
                    }
                    // Clearing the bit is done only after the null check, so a cleared bit
                    // guarantees currency is non-null. Example: -1 and 1024.inv() gives -1025.
                    `_mask0` = `_mask0` and 1024.inv()
                }
            }
        }
        
        reader.endObject()
        // For input containing currency the mask is -1025, so Card is built directly. The
        // `currency as Currency` cast cannot fail here, because the bit is only cleared after a
        // non-null value was stored.
        if (`_mask0` == -1025) {
            if (number == null) throw Util.missingProperty(
                "number",
                "number",
                reader
            )
            if (levelType == null) throw Util.missingProperty(
                "levelType",
                "level",
                reader
            )
            if (status == null) throw Util.missingProperty(
                "status",
                "status",
                reader
            )
            if (statusTitle == null) throw Util.missingProperty(
                "statusTitle",
                "status_title",
                reader
            )
            if (discountPercent == null) throw Util.missingProperty(
                "discountPercent", "discount_percent",
                reader
            )
            if (bonusCount == null) throw Util.missingProperty(
                "bonusCount",
                "bonus_count",
                reader
            )
            if (currentMonthNumber ==
                null
            ) throw Util.missingProperty("currentMonthNumber", "current_month_number", reader)
            if (currentMonthSpentSum ==
                null
            ) throw Util.missingProperty("currentMonthSpentSum", "current_month_spent_sum", reader)
            
            return Card(
                number, activationDate, levelType, status, statusTitle,
                discountPercent, bonusCount, blockReason,
                currentMonthNumber, currentMonthSpentSum, currency as Currency
            )
        } else {
            // Reached only when currency was absent. The lookup lists Card's eleven parameter
            // types, then the int mask and the marker type that Kotlin adds to a default-argument
            // constructor. Primitive classes match Card's non-null Double and Int parameters.
            val localConstructor: Constructor<Card> = this.constructorRef ?: Card::class.java.getDeclaredConstructor(
                String::class.java,
                LocalDateTime::class.java,
                CardLevelType::class.java,
                CardStatus::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Currency::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The required checks repeat in this branch after the constructor lookup, so a missing
            // field still throws before newInstance is reached.
            if (number == null) throw Util.missingProperty(
                "number", "number",
                reader
            )
            if (levelType == null) throw Util.missingProperty(
                "levelType", "level",
                reader
            )
            if (status == null) throw Util.missingProperty("status", "status", reader)
            if (statusTitle == null) throw Util.missingProperty(
                "statusTitle",
                "status_title",
                reader
            )
            if (discountPercent ==
                null
            ) throw Util.missingProperty("discountPercent", "discount_percent", reader)
            if (bonusCount == null) throw Util.missingProperty(
                "bonusCount",
                "bonus_count",
                reader
            )
            if (currentMonthNumber ==
                null
            ) throw Util.missingProperty("currentMonthNumber", "current_month_number", reader)
            if (currentMonthSpentSum ==
                null
            ) throw Util.missingProperty("currentMonthSpentSum", "current_month_spent_sum", reader)
            // Passes the mask as -1 and null for the marker slot. Kotlin's default-argument
            // constructor substitutes declared defaults for the parameters whose mask bit is set.
            // Reflection unboxes the Double and Int values for the primitive parameters.
            return localConstructor.newInstance(
                *arrayOf<Any?>(
                    number,
                    activationDate,
                    levelType,
                    status,
                    statusTitle,
                    discountPercent,
                    bonusCount,
                    blockReason,
                    currentMonthNumber,
                    currentMonthSpentSum,
                    currency,
                    `_mask0`, null
                )
            )
        }
    }
    
    /**
     * Writes every key in the same order as options, including the nullable ones. Each value is
     * delegated to the same adapter used when reading it. A null Card is rejected instead of being
     * written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Card?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("number")
            this.stringAdapter.toJson(writer, value_.number)
            writer.name("activation_date")
            this.nullableLocalDateTimeAdapter.toJson(writer, value_.activationDate)
            writer.name("level")
            this.cardLevelTypeAdapter.toJson(writer, value_.levelType)
            writer.name("status")
            this.cardStatusAdapter.toJson(writer, value_.status)
            writer.name("status_title")
            this.stringAdapter.toJson(writer, value_.statusTitle)
            writer.name("discount_percent")
            this.doubleAdapter.toJson(writer, value_.discountPercent)
            writer.name("bonus_count")
            this.doubleAdapter.toJson(writer, value_.bonusCount)
            writer.name("block_reason")
            this.nullableStringAdapter.toJson(writer, value_.blockReason)
            writer.name("current_month_number")
            this.intAdapter.toJson(writer, value_.currentMonthNumber)
            writer.name("current_month_spent_sum")
            this.doubleAdapter.toJson(writer, value_.currentMonthSpentSum)
            writer.name("currency")
            this.currencyAdapter.toJson(writer, value_.currency)
            writer.endObject()
        }
    }
}
