/*
 * Reads and writes CanOrderPrivilegeDto as a JSON object with one can_order_benefit key, passing
 * the value through Moshi's boolean adapter.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CanOrderPrivilegeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CanOrderPrivilegeDto>() {
    /**
     * selectName returns 0 for can_order_benefit and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("can_order_benefit")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "canOrderBenefit")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CanOrderPrivilegeDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CanOrderPrivilegeDto {
        // Stays null until the key is seen; a repeated key overwrites the earlier value.
        var canOrderBenefit: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while a missing key fails
                // later with missingProperty.
                0 -> canOrderBenefit = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull(
                            "canOrderBenefit", "can_order_benefit", reader
                        )
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CanOrderPrivilegeDto(
            canOrderBenefit = canOrderBenefit ?: throw
            Util.missingProperty("canOrderBenefit", "can_order_benefit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CanOrderPrivilegeDto?) {
        // Writing a null value throws at once; nullable values must be wrapped with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("can_order_benefit")
        booleanAdapter.toJson(writer, value_.canOrderBenefit)
        writer.endObject()
    }
}
