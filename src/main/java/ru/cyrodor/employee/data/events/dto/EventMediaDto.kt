/*
 * Holds the ids of an event's photo and video reports, read from JSON by Moshi and written into
 * and restored from a Parcel inside EventInfoDto.
 */
package ru.cyrodor.employee.data.events.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventMediaDto(
    @Json(name = "photoreports")
    val photoReportsIds: List<String>,
    @Json(name = "videoreports")
    val videoReportsIds: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Photo ids then video ids; createFromParcel reads the two lists in this same order, so
     * swapping one side would mix them up.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(photoReportsIds)
        parcel.writeStringList(videoReportsIds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventMediaDto> = object : Parcelable.Creator<EventMediaDto> {
            override fun createFromParcel(parcel: Parcel): EventMediaDto {
                // The non-null assertions rely on writeStringList having written both lists; an
                // empty list comes back as an empty list.
                return EventMediaDto(
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<EventMediaDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
