/*
 * Converts between SmallDocumentOrder and JSON objects keyed id, unread and order_type, using one
 * Moshi adapter for each field type. fromJson gathers the fields into nullable locals while it
 * walks the object, then requires all three once the object has closed. toJson writes the same
 * three keys in a fixed order.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SmallDocumentOrderJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<SmallDocumentOrder>() {
	private val options: JsonReader.Options = JsonReader.Options.of("id", "unread", "order_type")

	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "guid")

	private val booleanAdapter: JsonAdapter<Boolean> =
		moshi.adapter(Boolean::class.java, emptySet(), "unread")

	private val orderTypeAdapter: JsonAdapter<OrderType> =
		moshi.adapter(OrderType::class.java, emptySet(), "orderType")

	override fun toString(): String = "GeneratedJsonAdapter(SmallDocumentOrder)"

	override fun fromJson(reader: JsonReader): SmallDocumentOrder {
		var guid: String? = null
		var unread: Boolean? = null
		var orderType: OrderType? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A key that is present with a JSON null value fails at once via unexpectedNull,
				// which names both the Kotlin property guid and the JSON key id.
				0 ->
					guid =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"guid",
							"id",
							reader,
						)

				1 ->
					unread =
						booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"unread",
							"unread",
							reader,
						)

				2 ->
					orderType =
						orderTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"orderType",
							"order_type",
							reader,
						)

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// skipValue discards the whole value, including nested objects or arrays, so
					// the loop resumes at the next key.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Each absent key throws missingProperty. For example, {"id":"a","unread":true} reaches
		// this point and fails on orderType.
		return SmallDocumentOrder(
			guid = guid ?: throw Util.missingProperty("guid", "id", reader),
			unread = unread ?: throw Util.missingProperty("unread", "unread", reader),
			orderType = orderType ?: throw Util.missingProperty("orderType", "order_type", reader),
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value: SmallDocumentOrder?,
	) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Keys are written in declaration order, and every value is non-null because all three
		// properties have non-null types.
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value.guid)
		writer.name("unread")
		booleanAdapter.toJson(writer, value.unread)
		writer.name("order_type")
		orderTypeAdapter.toJson(writer, value.orderType)
		writer.endObject()
	}
}
