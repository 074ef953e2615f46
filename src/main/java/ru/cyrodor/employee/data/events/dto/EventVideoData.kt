/*
 * Holds one video's poster URL and video URL, read from the video_poster and video JSON keys, and
 * parcels them as two strings.
 */
package ru.cyrodor.employee.data.events.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventVideoData(
    @Json(name = "video_poster")
    val posterUrl: String,
    @Json(name = "video")
    val videoUrl: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing posterUrl before videoUrl must match the read order in createFromParcel.
        dest.writeString(posterUrl)
        dest.writeString(videoUrl)
    }

    class Creator : Parcelable.Creator<EventVideoData> {
        /**
         * readString()!! throws if either position holds a null string. The writer only stores the
         * two non-null properties.
         */
        override fun createFromParcel(parcelIn: Parcel): EventVideoData {
            return EventVideoData(
                posterUrl = parcelIn.readString()!!,
                videoUrl = parcelIn.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EventVideoData?> {
            return arrayOfNulls(size = size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventVideoData> = EventVideoData.Creator()
    }
}
