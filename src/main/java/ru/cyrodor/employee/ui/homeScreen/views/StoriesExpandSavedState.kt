/*
 * The parent view's saved state and the expanded flag travel together through a Parcel, so
 * StoriesExpandButton can restore its flag after recreation.
 */
package ru.cyrodor.employee.ui.homeScreen.views

import android.os.Parcel
import android.os.Parcelable

class StoriesExpandSavedState(
    val superSavedState: Parcelable?,
    val isExpanded: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the values back in the same order: the nested Parcelable first,
        // then the flag, written as 1 or 0 and read as true for any nonzero int.
        parcel.writeParcelable(superSavedState, flags)
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    class Creator : Parcelable.Creator<StoriesExpandSavedState> {
        override fun createFromParcel(parcel: Parcel): StoriesExpandSavedState {
            return StoriesExpandSavedState(
                superSavedState = parcel.readParcelable(StoriesExpandSavedState::class.java.classLoader),
                isExpanded = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StoriesExpandSavedState?> {
            return arrayOfNulls<StoriesExpandSavedState>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesExpandSavedState> = Creator()
    }
}
