/*
 * Reads and writes SpecificationDto as a JSON object with two required string keys, name and
 * value, and uses a single String adapter for both. Unknown keys are skipped, while a null or
 * absent name or value makes fromJson throw.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpecificationDtoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<SpecificationDto>() {
	/**
	 * Positions 0 and 1 here select the name and value branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "name")

	override fun toString(): String = "GeneratedJsonAdapter(SpecificationDto)"

	override fun fromJson(reader: JsonReader): SpecificationDto {
		var name: String? = null
		var value: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 ->
					name =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"name",
							"name",
							reader,
						)

				// The property label value__ appears only in error messages, and the JSON key is
				// still value.
				1 ->
					value =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"value__",
							"value",
							reader,
						)

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// For {"name":"a"} the name check passes, and missingProperty is thrown for value.
		return SpecificationDto(
			name = name ?: throw Util.missingProperty("name", "name", reader),
			value = value ?: throw Util.missingProperty("value__", "value", reader),
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value: SpecificationDto?,
	) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("name")
		stringAdapter.toJson(writer, value.name)
		writer.name("value")
		stringAdapter.toJson(writer, value.value)
		writer.endObject()
	}
}
