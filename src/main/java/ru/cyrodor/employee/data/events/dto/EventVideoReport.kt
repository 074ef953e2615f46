/*
 * Carries a video reportage shaped like EventPhotoReport, but with a list of EventVideoData under
 * the videos key. The parcel layout is the id, then count, then the list length, then each
 * EventVideoData's two strings.
 */
package ru.cyrodor.employee.data.events.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventVideoReport(
    @Json(name = "reportage_id")
    val reportId: String,
    @Json(name = "count")
    val count: Int,
    @Json(name = "videos")
    val videos: List<EventVideoData>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reportId)
        dest.writeInt(count)
        // The size written here, not count, tells createFromParcel how many entries to read.
        dest.writeInt(videos.size)
        videos.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<EventVideoReport> {
        override fun createFromParcel(parcelIn: Parcel): EventVideoReport {
            return EventVideoReport(
                reportId = parcelIn.readString()!!,
                count = parcelIn.readInt(),
                videos = mutableListOf<EventVideoData>().apply {
                    // For a length of 2 the loop reads four strings, two per EventVideoData.
                    repeat(times = parcelIn.readInt()) {
                        add(element = EventVideoData.CREATOR.createFromParcel(parcelIn))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<EventVideoReport?> {
            return arrayOfNulls(size = size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventVideoReport> = EventVideoReport.Creator()
    }
}
