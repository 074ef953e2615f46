/*
 * Handles Unit values: reading returns without consuming anything from the reader, and writing
 * always emits a JSON null.
 */
package ru.cyrodor.employee.core.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class CustomUnitAdapter : JsonAdapter<Unit>() {
    @FromJson
    override fun fromJson(reader: JsonReader) {
        return
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Unit?) {
        writer.nullValue()
    }
}
