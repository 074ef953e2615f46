/*
 * Converts HotlineRequestDetailed to and from a JSON object with Moshi. fromJson matches each key
 * by its index in options, decodes the value with the matching delegate adapter into a nullable
 * local, and only after the object ends builds the result, throwing if a required key never
 * appeared. toJson writes all nine keys in a fixed order. The delegate adapters are fetched from
 * Moshi once, in the constructor, and reused on every call. Some JSON keys differ from the
 * property names: evaluate is canEvaluate, statuses is statusList and has_answer is hasAnswer.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import ru.cyrodor.employee.core.network.adapters.date.DateString

class HotlineRequestDetailedJsonAdapter(moshi: Moshi) : JsonAdapter<HotlineRequestDetailed>() {
    /**
     * The position of each name here is its branch number in fromJson's when, so reordering or
     * inserting a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "date",
            "text",
            "answer",
            "evaluate",
            "statuses",
            "status",
            "has_answer",
            "unread")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    /**
     * Looked up with the DateString qualifier, so Moshi returns the adapter registered for
     * LocalDateTime annotated with DateString, and dates are read and written in that adapter's
     * format.
     */
    private val localDateTimeAtDateStringAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, setOf(DateString()),
                    "date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "text")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "answer")

    /**
     * Shared by the evaluate and unread keys, and both reject a JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "canEvaluate")

    private val listOfHotlineStatusInfoAdapter: JsonAdapter<List<HotlineStatusInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HotlineStatusInfo::class.java),
                    emptySet(), "statusList")

    private val nullableHotlineRequestStatusAdapter: JsonAdapter<HotlineRequestStatus?> =
            moshi.adapter(HotlineRequestStatus::class.java, emptySet(), "status")

    /**
     * javaObjectType requests the boxed Boolean adapter, which lets has_answer hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasAnswer")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("HotlineRequestDetailed").append(')')
    }

    /**
     * Each local starts as null, so after the loop null means the key was never seen. A key
     * repeated in the object overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): HotlineRequestDetailed {
        var id: Long? = null
        var date: LocalDateTime? = null
        var text: String? = null
        var answer: String? = null
        var canEvaluate: Boolean? = null
        var statusList: List<HotlineStatusInfo>? = null
        var status: HotlineRequestStatus? = null
        var hasAnswer: Boolean? = null
        var unread: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed.
            when (reader.selectName(options)) {
                // For a required value, an explicit null throws at once and names both the
                // property and the JSON key. For example, "id": null fails here rather than at
                // construction.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> date = localDateTimeAtDateStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                        "date", reader)
                2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                // answer, status and has_answer accept an explicit JSON null, which gives the same
                // result as leaving the key out.
                3 -> answer = nullableStringAdapter.fromJson(reader)
                4 -> canEvaluate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canEvaluate",
                        "evaluate", reader)
                5 -> statusList = listOfHotlineStatusInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusList",
                        "statuses", reader)
                6 -> status = nullableHotlineRequestStatusAdapter.fromJson(reader)
                7 -> hasAnswer = nullableBooleanAdapter.fromJson(reader)
                8 -> unread = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unread",
                        "unread", reader)
                -1 -> {
                    // Unknown keys are consumed and discarded so the reader is positioned at the
                    // next name. For example, an extra "priority" key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are reported only after the whole object has been read. The
        // arguments are positional, so their order must follow HotlineRequestDetailed's
        // constructor.
        return HotlineRequestDetailed(id ?: throw Util.missingProperty("id", "id", reader),
                date ?: throw Util.missingProperty("date", "date", reader), text ?:
                throw Util.missingProperty("text", "text", reader), answer,
                canEvaluate ?: throw Util.missingProperty("canEvaluate", "evaluate", reader),
                statusList ?: throw Util.missingProperty("statusList", "statuses", reader),
                status, hasAnswer,
                unread ?: throw Util.missingProperty("unread", "unread", reader))
    }

    override fun toJson(writer: JsonWriter, value_: HotlineRequestDetailed?) {
        // The adapter refuses null; callers that want null written must wrap it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("date")
        localDateTimeAtDateStringAdapter.toJson(writer, value_.date)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("answer")
        nullableStringAdapter.toJson(writer, value_.answer)
        writer.name("evaluate")
        booleanAdapter.toJson(writer, value_.canEvaluate)
        writer.name("statuses")
        listOfHotlineStatusInfoAdapter.toJson(writer, value_.statusList)
        writer.name("status")
        nullableHotlineRequestStatusAdapter.toJson(writer, value_.status)
        writer.name("has_answer")
        nullableBooleanAdapter.toJson(writer, value_.hasAnswer)
        writer.name("unread")
        booleanAdapter.toJson(writer, value_.unread)
        writer.endObject()
    }
}
