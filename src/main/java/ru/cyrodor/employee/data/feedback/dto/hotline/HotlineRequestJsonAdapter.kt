/*
 * Converts HotlineRequest to and from a JSON object with Moshi. fromJson collects each known key
 * into a nullable local by its index in options and skips unknown keys. When the object closes, it
 * builds the result with named arguments and fails on any missing required key. toJson writes all
 * seven keys in the same order as options. Unlike HotlineRequestDetailedJsonAdapter, this adapter
 * requires status and has_answer, and only unread may be null or absent.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import ru.cyrodor.employee.core.network.adapters.date.DateString

public class HotlineRequestJsonAdapter(moshi: Moshi) : JsonAdapter<HotlineRequest>() {
  /**
   * These positions are the when branch numbers in fromJson, from id at 0 through unread at 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "date", "text", "status",
      "evaluate", "has_answer", "unread")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val localDateTimeAtDateStringAdapter:
      JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java,
      setOf(DateString()), "date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "text")

  /**
   * The status adapter is non-null, so a JSON null for status throws in fromJson.
   */
  private val hotlineRequestStatusAdapter: JsonAdapter<HotlineRequestStatus> =
      moshi.adapter(HotlineRequestStatus::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "canEvaluate")

  /**
   * The boxed Boolean type lets unread hold null. The plain booleanAdapter serves evaluate and
   * has_answer instead.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "unread")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("HotlineRequest").append(')') }

  /**
   * The locals stay null until their key is read, and a duplicate key keeps the last value.
   */
  public override fun fromJson(reader: JsonReader): HotlineRequest {
    var id: Long? = null
    var date: LocalDateTime? = null
    var text: String? = null
    var status: HotlineRequestStatus? = null
    var canEvaluate: Boolean? = null
    var hasAnswer: Boolean? = null
    var unread: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> date = localDateTimeAtDateStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
        2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        3 -> status = hotlineRequestStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        4 -> canEvaluate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canEvaluate", "evaluate", reader)
        // has_answer uses the plain Boolean adapter, so "has_answer": null fails immediately and
        // reports hasAnswer/has_answer.
        5 -> hasAnswer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasAnswer", "has_answer", reader)
        // unread is the only field with no null check, so an absent key and an explicit null both
        // give unread = null.
        6 -> unread = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments keep this mapping independent of constructor order. For example, an object
    // lacking "status" reaches here with status null and throws missingProperty for status/status.
    return HotlineRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        canEvaluate = canEvaluate ?: throw Util.missingProperty("canEvaluate", "evaluate", reader),
        hasAnswer = hasAnswer ?: throw Util.missingProperty("hasAnswer", "has_answer", reader),
        unread = unread
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HotlineRequest?) {
    // The adapter refuses null; nullable output requires wrapping with nullSafe().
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
    writer.name("status")
    hotlineRequestStatusAdapter.toJson(writer, value_.status)
    writer.name("evaluate")
    booleanAdapter.toJson(writer, value_.canEvaluate)
    writer.name("has_answer")
    booleanAdapter.toJson(writer, value_.hasAnswer)
    writer.name("unread")
    nullableBooleanAdapter.toJson(writer, value_.unread)
    writer.endObject()
  }
}
