/*
 * A list event that Android can parcel by hand. writeToParcel writes its nine fields in a fixed
 * order, and the nested Creator reads them back in that same order.
 */
package ru.cyrodor.employee.ui.events.list.model

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDateTime

import java.io.Serializable

data class EventInfo(
    val id: String,
    val title: String,
    val subtitle: String,
    val date: LocalDateTime,
    val price: String,
    val imageUrl: String,
    val description: String,
    val wantToGo: Boolean,
    val canRate: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(subtitle)
        // LocalDateTime has no parcel primitive, so it goes in as a Serializable and is cast back
        // on read.
        out.writeSerializable(date as Serializable)
        out.writeString(price)
        out.writeString(imageUrl)
        out.writeString(description)
        // Booleans are stored as 1 or 0, and any non-zero value reads back as true.
        out.writeInt(if (wantToGo) 1 else 0)
        out.writeInt(if (canRate) 1 else 0)
    }

    /**
     * Reads must match writeToParcel's order exactly. Each readString()!! throws if a string field
     * was written as null.
     */
    class Creator : Parcelable.Creator<EventInfo> {
        override fun createFromParcel(parcel: Parcel): EventInfo {
            return EventInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDateTime,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EventInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventInfo> = Creator()
    }
}
