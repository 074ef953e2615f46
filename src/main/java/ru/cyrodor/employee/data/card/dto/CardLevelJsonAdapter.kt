/*
 * Reads and writes CardLevel as a JSON object with the keys level, discount_percent and level_sum.
 * fromJson matches keys against the options table and skips unknown ones. It rejects an explicit
 * null for any of the three keys, and after the object closes it reports the first key that never
 * appeared. toJson writes the same three keys in the same order.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassNaming", "VariableNaming")
class CardLevelJsonAdapter(moshi: Moshi) : JsonAdapter<CardLevel>() {
    /**
     * Positions here are the case numbers in fromJson's when. selectName returns -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "level",
        "discount_percent",
        "level_sum"
    )
    
    private val cardLevelTypeAdapter: JsonAdapter<CardLevelType?> =
        moshi.adapter(
            CardLevelType::class.java,
            emptySet(),
        "levelType"
    )
    /**
     * Reused for both discount_percent and level_sum.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaPrimitiveType,
        emptySet(),
        "discountPercent"
    )
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(CardLevel)"
    }
    
    /**
     * All three fields are required and none has a default, so there is no mask or reflective
     * constructor. CardLevel is built directly once the checks pass.
     */
    override fun fromJson(reader: JsonReader): CardLevel {
        var levelType: CardLevelType? = null
        var discountPercent: Double? = null
        var levelSum: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    levelType = this.cardLevelTypeAdapter.fromJson(reader)
                    if (levelType == null) {
                        throw Util.unexpectedNull(
                            "levelType", "level",
                            reader
                        )
                    }
                }
                1 -> {
                    discountPercent = this.doubleAdapter.fromJson(reader)
                    if (discountPercent == null) {
                        throw Util.unexpectedNull(
                            "discountPercent",
                            "discount_percent",
                            reader
                        )
                    }
                }
                2 -> {
                    levelSum = this.doubleAdapter.fromJson(reader)
                    if (levelSum ==
                        null
                    ) {
                        throw Util.unexpectedNull("levelSum", "level_sum", reader)
                    }
                }
            }
        }
        
        reader.endObject()
        // Checks run in constructor order, so for an empty object {} the error names level first.
        if (levelType == null) throw Util.missingProperty(
            "levelType", "level",
            reader
        )
        if (discountPercent == null) throw Util.missingProperty(
            "discountPercent",
            "discount_percent", reader
        )
        if (levelSum == null) throw Util.missingProperty("levelSum", "level_sum", reader)
        return CardLevel(levelType, discountPercent, levelSum)
    }
    
    /**
     * A null CardLevel throws instead of emitting JSON null. discountPercentFormatted has no key
     * here, so it is never written.
     */
    override fun toJson(writer: JsonWriter, value_: CardLevel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("level")
            this.cardLevelTypeAdapter.toJson(writer, value_.levelType)
            writer.name("discount_percent")
            this.doubleAdapter.toJson(writer, value_.discountPercent)
            writer.name("level_sum")
            this.doubleAdapter.toJson(writer, value_.levelSum)
            writer.endObject()
        }
    }
}
