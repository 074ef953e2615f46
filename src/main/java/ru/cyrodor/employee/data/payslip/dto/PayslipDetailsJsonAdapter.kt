/*
 * Converts PayslipDetails to and from JSON, field by field. Each of the four properties is
 * delegated to a Moshi adapter fetched once in the constructor. Reading collects whatever keys
 * appear, in any order, and then builds the object. Writing emits all four keys in a fixed order.
 */
package ru.cyrodor.employee.data.payslip.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PayslipDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PayslipDetails>() {

    /**
     * selectName returns the position of a matched name in this list, so the order here must match
     * the branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "value", "ordinal", "options")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableTypedValueAdapter: JsonAdapter<TypedValue?> =
        moshi.adapter(TypedValue::class.java, emptySet(), "typedValue")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "ordinal")
    private val nullableListOfPayslipOptionAdapter: JsonAdapter<List<PayslipOption>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PayslipOption::class.java),
            emptySet(),
            "options"
        )

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PayslipDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): PayslipDetails {
        var title: String? = null
        var value: TypedValue? = null
        var ordinal: Int? = null
        var options: List<PayslipOption>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with both their name and value. Missing keys
            // leave their variable null. The JSON key "value" fills typedValue.
            when (reader.selectName(this.options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableTypedValueAdapter.fromJson(reader)
                2 -> ordinal = nullableIntAdapter.fromJson(reader)
                3 -> options = nullableListOfPayslipOptionAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties are nullable, so no required-field check is made. An empty object {}
        // gives an instance with every field null.
        return PayslipDetails(
            title = title,
            typedValue = value,
            ordinal = ordinal,
            options = options,
        )
    }

    /**
     * A null top-level value is rejected. Callers who need to write null wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PayslipDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null properties go through their adapters as JSON null. Whether those keys appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("value")
        nullableTypedValueAdapter.toJson(writer, value.typedValue)
        writer.name("ordinal")
        nullableIntAdapter.toJson(writer, value.ordinal)
        writer.name("options")
        nullableListOfPayslipOptionAdapter.toJson(writer, value.options)
        writer.endObject()
    }
}
