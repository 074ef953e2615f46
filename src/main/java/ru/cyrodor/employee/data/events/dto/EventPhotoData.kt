/*
 * Holds the URL of one event image, read from the "view" JSON key by Moshi and made Parcelable by
 * hand so it can be written into and restored from a Parcel.
 */
package ru.cyrodor.employee.data.events.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Реализация DTO для данных изображения событий.
 *
 */
@JsonClass(generateAdapter = true)
data class EventPhotoData(
    /**
     * Ссылка на изображения события.
     */
    @Json(name = "view")
    val imageUrl: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // This single string is the whole parcel layout, and createFromParcel reads it back from
        // the same slot.
        parcel.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventPhotoData> = object : Parcelable.Creator<EventPhotoData> {
            override fun createFromParcel(parcel: android.os.Parcel): EventPhotoData {
                // The assertion matches the non-null field, since writeString was given a non-null
                // value.
                return EventPhotoData(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<EventPhotoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
