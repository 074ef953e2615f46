/*
 * Maps a JSON object with the keys title, specification_type and value to ReceiveSpecificationDto
 * and back, handing each field to an adapter obtained from the Moshi instance. Reading gathers the
 * fields into local variables while it walks the object's keys, then builds the DTO once the
 * object has closed. Only title is required.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.cyrodor.employee.data.privileges.dto.SpecificationType

class ReceiveSpecificationDtoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<ReceiveSpecificationDto>() {
	/**
	 * The index order here matches the when branches in fromJson: 0 is title, 1 is
	 * specification_type and 2 is value.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("title", "specification_type", "value")

	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "title")

	private val nullableSpecificationTypeAdapter: JsonAdapter<SpecificationType?> =
		moshi.adapter(SpecificationType::class.java, emptySet(), "specificationType")

	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "value")

	override fun toString(): String = "GeneratedJsonAdapter(ReceiveSpecificationDto)"

	override fun fromJson(reader: JsonReader): ReceiveSpecificationDto {
		var title: String? = null
		var specificationType: SpecificationType? = null
		var value: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns -1 for any key not in options, and a repeated key overwrites the
			// earlier value.
			when (reader.selectName(options)) {
				0 ->
					title =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"title",
							"title",
							reader,
						)

				// Unlike title, a JSON null is accepted here and stored as is, and the same holds
				// for value below.
				1 -> specificationType = nullableSpecificationTypeAdapter.fromJson(reader)

				2 -> value = nullableStringAdapter.fromJson(reader)

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A missing title throws only after endObject, so the whole object has already been read.
		return ReceiveSpecificationDto(
			title =
				title ?: throw Util.missingProperty(
					"title",
					"title",
					reader,
				),
			specificationType = specificationType,
			value = value,
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value: ReceiveSpecificationDto?,
	) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("title")
		stringAdapter.toJson(writer, value.title)
		writer.name("specification_type")
		nullableSpecificationTypeAdapter.toJson(writer, value.specificationType)
		writer.name("value")
		nullableStringAdapter.toJson(writer, value.value)
		writer.endObject()
	}
}
