/*
 * Reads and writes PayslipListItem JSON with Moshi by matching each key against a fixed name table
 * and sending its value to a shared string or int adapter. fromJson gathers values into nullable
 * locals and builds the item only after the object closes, so key order does not matter and an
 * absent key is reported only at the end. toJson always writes all five keys in one fixed order.
 */
package ru.cyrodor.employee.data.payslip.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PayslipListItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayslipListItem>() {
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter")
        append('(')
        append("PayslipListItem")
        append(')')
    }

    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "id_cabinet",
        "cabinet_human",
        "period_month",
        "period_year",
    )

    /**
     * This single adapter reads and writes id, organization id and organization name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet<Annotation>(),
        "id",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet<Annotation>(),
        "month",
    )

    public override fun fromJson(reader: JsonReader): PayslipListItem {
        var id: String? = null
        var organizationId: String? = null
        var organizationName: String? = null
        var month: Int? = null
        var year: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and both its name and its value are skipped. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails at once, and the error names
                // both the Kotlin property and the JSON key, for example for "id": null.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
                1 -> organizationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "organizationId",
                    "id_cabinet",
                    reader,
                )
                2 -> organizationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "organizationName",
                    "cabinet_human",
                    reader,
                )
                3 -> month = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "month",
                    "period_month",
                    reader,
                )
                4 -> year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "year",
                    "period_year",
                    reader,
                )
            }
        }
        reader.endObject()
        // A key missing from the object leaves its local null, and that fails here. For example,
        // an object without period_year throws a missing-property error for year.
        return PayslipListItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            organizationId = organizationId ?: throw Util.missingProperty(
                "organizationId",
                "id_cabinet",
                reader,
            ),
            organizationName = organizationName ?: throw Util.missingProperty(
                "organizationName",
                "cabinet_human",
                reader,
            ),
            month = month ?: throw Util.missingProperty("month", "period_month", reader),
            year = year ?: throw Util.missingProperty("year", "period_year", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PayslipListItem?) {
        // Null input is rejected, so a caller that needs null written out must wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("id_cabinet")
        stringAdapter.toJson(writer, value_.organizationId)
        writer.name("cabinet_human")
        stringAdapter.toJson(writer, value_.organizationName)
        writer.name("period_month")
        intAdapter.toJson(writer, value_.month)
        writer.name("period_year")
        intAdapter.toJson(writer, value_.year)
        writer.endObject()
    }
}
