/*
 * Converts a payslip document between a flat JSON object and PayslipDocument through Moshi
 * @FromJson and @ToJson methods, taking the adapters it needs as extra parameters. The "json"
 * field carries the PayslipInfoDto as JSON text inside a string. fromJson reads that string and
 * parses it a second time, and toJson writes the info out as text before storing it as a string.
 */
package ru.cyrodor.employee.data.payslip.dto

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PayslipDocumentAdapter {

    /**
     * Indices here must match the when branches in fromJson: selectName gives 0 for "id" through 4
     * for "json", and -1 for any other key.
     */
    private val options = JsonReader.Options.of("id", "id_cabinet", "period_month", "period_year", "json")

    @FromJson
    fun fromJson(
        reader: JsonReader,
        stringAdapter: JsonAdapter<String>,
        intAdapter: JsonAdapter<Int>,
        payslipInfoAdapter: JsonAdapter<PayslipInfoDto>
    ): PayslipDocument {
        reader.beginObject()
        var id: String? = null
        var idCabinet: String? = null
        var month: Int? = null
        var year: Int? = null
        var payslipInfo: PayslipInfoDto? = null

        // Each key seen is stored in its local. A repeated key overwrites the earlier value, and a
        // key never seen leaves its local null for the checks after endObject.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)

                1 -> idCabinet = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id_cabinet", "id_cabinet", reader)

                2 -> month = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("period_month", "period_month", reader)

                3 -> year = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("period_year", "period_year", reader)

                // the "json" field holds the payslip info as an embedded JSON string
                4 -> {
                    // A missing, null, empty or whitespace-only string leaves payslipInfo null
                    // instead of failing. Otherwise the text is parsed, so a string holding
                    // {"amount":0,"items":[]} yields amount 0.0 with no details, and text that is
                    // not valid JSON makes this nested parse throw.
                    val json = stringAdapter.fromJson(reader)
                    if (!json.isNullOrBlank()) {
                        payslipInfo = payslipInfoAdapter.fromJson(json)
                    }
                }

                -1 -> {
                    // Other keys are skipped whole, name then value, so extra fields do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty here. This differs from the
        // unexpectedNull thrown above when a key is present with a null value. Only payslip may
        // stay null.
        return PayslipDocument(
            id = id ?: throw missingProperty("id", "id", reader),
            organizationId = idCabinet ?: throw missingProperty("id_cabinet", "id_cabinet", reader),
            month = month ?: throw missingProperty("period_month", "period_month", reader),
            year = year ?: throw missingProperty("period_year", "period_year", reader),
            payslip = payslipInfo
        )
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        payslipDocument: PayslipDocument?,
        stringAdapter: JsonAdapter<String>,
        intAdapter: JsonAdapter<Int>,
        payslipInfoAdapter: JsonAdapter<PayslipInfoDto>
    ) {
        // Writing a null document is rejected, so a nullable value needs the adapter wrapped with
        // nullSafe().
        if (payslipDocument == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, payslipDocument.id)

        writer.name("id_cabinet")
        stringAdapter.toJson(writer, payslipDocument.organizationId)

        writer.name("period_month")
        intAdapter.toJson(writer, payslipDocument.month)

        writer.name("period_year")
        intAdapter.toJson(writer, payslipDocument.year)

        // The info becomes JSON text and is then written as one string value, mirroring fromJson.
        // A null payslip writes JSON null, which a Moshi writer keeps only when it serializes
        // nulls.
        writer.name("json")
        val payslip = payslipDocument.payslip
        if (payslip == null) {
            writer.nullValue()
        } else {
            stringAdapter.toJson(writer, payslipInfoAdapter.toJson(payslip))
        }

        writer.endObject()
    }
}
