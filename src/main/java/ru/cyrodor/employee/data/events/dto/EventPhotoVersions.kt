/*
 * Pairs two EventPhotoData renditions of one photo, origin and webp. It parcels them as two
 * EventPhotoData records back to back, origin first.
 */
package ru.cyrodor.employee.data.events.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventPhotoVersions(
    @Json(name = "origin")
    val origin: EventPhotoData,
    @Json(name = "webp")
    val webp: EventPhotoData,
) : Parcelable {
    /**
     * Shortcut to the origin rendition's URL. The webp URL is reachable only through webp.
     */
    val originImageUrl: String get() = origin.imageUrl

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        origin.writeToParcel(dest, flags)
        webp.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<EventPhotoVersions> {
        override fun createFromParcel(parcelIn: Parcel): EventPhotoVersions {
            // The arguments are positional: the first read fills origin and the second fills webp,
            // matching the write order. Swapping the writes would swap the renditions.
            return EventPhotoVersions(
                EventPhotoData.CREATOR.createFromParcel(parcelIn),
                EventPhotoData.CREATOR.createFromParcel(parcelIn)
            )
        }

        override fun newArray(size: Int): Array<EventPhotoVersions?> {
            return arrayOfNulls(size = size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventPhotoVersions> = EventPhotoVersions.Creator()
    }
}
