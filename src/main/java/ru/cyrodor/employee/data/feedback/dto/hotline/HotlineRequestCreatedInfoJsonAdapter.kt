/*
 * Reads and writes HotlineRequestCreatedInfo as a JSON object with one id key, delegating the
 * number itself to Moshi's primitive long adapter. fromJson walks every name, keeps the last id
 * seen and skips unknown keys; toJson writes just that id.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class HotlineRequestCreatedInfoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<HotlineRequestCreatedInfo>() {
	/**
	 * selectName returns 0 for id and -1 for any other key.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

	override fun toString(): String = buildString(48) {
		append("GeneratedJsonAdapter(").append("HotlineRequestCreatedInfo").append(')')
	}

	override fun fromJson(reader: JsonReader): HotlineRequestCreatedInfo {
		var id: Long? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A present but null id fails here at once, before the rest of the object is read.
				0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A missing id is only detected now: for example, {"other":1} skips the unknown key,
		// leaves id null and throws missingProperty.
		return HotlineRequestCreatedInfo(
			id = id ?: throw Util.missingProperty("id", "id", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: HotlineRequestCreatedInfo?) {
		// The adapter itself never writes JSON null.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		longAdapter.toJson(writer, value.id)
		writer.endObject()
	}
}
