/*
 * Converts CardTransactionReceipts to and from JSON. title and create_date are required, while
 * link may be null or absent. create_date passes through the LocalDateTime adapter registered for
 * the DateNumber qualifier, so that adapter decides its format.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import ru.cyrodor.employee.core.network.adapters.date.DateNumber

/**
 * Reads a receipt of a card transaction; create_date is epoch seconds (DateNumber).
 */
class CardTransactionReceiptsJsonAdapter(moshi: Moshi) : JsonAdapter<CardTransactionReceipts>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "create_date", "link")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Looked up with the DateNumber annotation, so Moshi returns the adapter registered for that
     * qualifier rather than a plain LocalDateTime adapter.
     */
    private val localDateTimeAtDateNumberAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, setOf(DateNumber()), "createDate")
    /**
     * A nullable adapter: a JSON null for link is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "link")

    override fun fromJson(reader: JsonReader): CardTransactionReceipts {
        var title: String? = null
        var createDate: LocalDateTime? = null
        var link: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown properties are skipped, so extra fields in the input do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> createDate = localDateTimeAtDateNumberAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createDate", "create_date", reader)
                // There is no null check here and none at construction, so a missing link and a
                // null link both become null.
                2 -> link = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only title and createDate throw missingProperty when absent.
        return CardTransactionReceipts(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            createDate = createDate ?: throw Util.missingProperty("createDate", "create_date", reader),
            link = link
        )
    }

    override fun toJson(writer: JsonWriter, value_: CardTransactionReceipts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("create_date")
        localDateTimeAtDateNumberAdapter.toJson(writer, value_.createDate)
        writer.name("link")
        // When link is null, whether its name is kept in the output depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CardTransactionReceipts)"
}
