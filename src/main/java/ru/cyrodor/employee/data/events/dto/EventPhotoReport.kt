/*
 * Carries one photo reportage decoded from JSON under the keys reportage_id, count and photos, and
 * lets it travel through an Android Parcel. writeToParcel and Creator.createFromParcel must stay
 * in step. The order is the id, then count, then the list length, then each EventPhotoVersions in
 * turn. A field added on one side must be added at the same position on the other.
 */
package ru.cyrodor.employee.data.events.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventPhotoReport(
    @Json(name = "reportage_id")
    val reportId: String,
    @Json(name = "count")
    val count: Int,
    @Json(name = "photos")
    val photos: List<EventPhotoVersions>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reportId)
        dest.writeInt(count)
        // The list length is written apart from count so the reader knows how many nested entries
        // follow. count is stored as given and may differ from this size.
        dest.writeInt(photos.size)
        photos.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<EventPhotoReport> {
        override fun createFromParcel(parcelIn: Parcel): EventPhotoReport {
            return EventPhotoReport(
                reportId = parcelIn.readString()!!,
                count = parcelIn.readInt(),
                photos = mutableListOf<EventPhotoVersions>().apply {
                    // Reads the length written before the entries. Each iteration consumes one
                    // EventPhotoVersions, so a length of 3 reads three entries in order.
                    repeat(times = parcelIn.readInt()) {
                        add(element = EventPhotoVersions.CREATOR.createFromParcel(parcelIn))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<EventPhotoReport?> {
            return arrayOfNulls(size = size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventPhotoReport> = EventPhotoReport.Creator()
    }
}
