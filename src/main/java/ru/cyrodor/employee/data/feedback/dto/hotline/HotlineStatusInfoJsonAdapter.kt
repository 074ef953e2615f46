/*
 * Converts HotlineStatusInfo to and from a JSON object through Moshi. fromJson walks the object's
 * keys, passes "status" and "date" to delegate adapters fetched once at construction, skips
 * unknown keys, and builds the value only after endObject. The date delegate is requested with the
 * DateString qualifier, so its text format is set by whichever adapter Moshi has for that pairing.
 * toJson writes both keys in a fixed order through the same delegates.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateString

internal class HotlineStatusInfoJsonAdapter(moshi: Moshi) :
  JsonAdapter<HotlineStatusInfo>() {

  /**
   * The index selectName returns is the position in this list, so 0 is "status" and 1 is "date";
   * reordering it breaks the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "date")

  private val hotlineRequestStatusAdapter: JsonAdapter<HotlineRequestStatus> =
      moshi.adapter(HotlineRequestStatus::class.java, emptySet(), "status")

  private val localDateTimeAtDateStringAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, setOf(DateString()), "date")

  public override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("HotlineStatusInfo").append(')')
  }

  public override fun fromJson(reader: JsonReader): HotlineStatusInfo {
    var status: HotlineRequestStatus? = null
    var date: LocalDateTime? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = hotlineRequestStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> date = localDateTimeAtDateStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("date", "date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here with missingProperty; an explicit JSON null has already failed
    // inside the loop with unexpectedNull.
    return HotlineStatusInfo(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HotlineStatusInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    hotlineRequestStatusAdapter.toJson(writer, value_.status)
    writer.name("date")
    localDateTimeAtDateStringAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
