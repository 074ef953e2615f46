/*
 * Holds a user's stored authentication fields as an immutable value that can be written into and
 * restored from an Android Parcel.
 */
package ru.cyrodor.employee.core.keyStore

import android.os.Parcel
import android.os.Parcelable

internal data class AuthDataStore(
    val userId: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val pinCode: String? = null,
    val salt: String? = null,
    val pincodeMigrated: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back by position, so
     * changing one side without the other shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(userId)
            writeString(accessToken)
            writeString(refreshToken)
            writeString(pinCode)
            writeString(salt)
            // The flag travels as an int; the reader treats any non-zero value as true.
            writeInt(if (pincodeMigrated) 1 else  0)
        }
    }

    /**
     * Android's Parcelable contract looks for a static field named CREATOR, which this named
     * companion supplies.
     */
    companion object CREATOR : Parcelable.Creator<AuthDataStore> {
        override fun createFromParcel(parcel: Parcel): AuthDataStore {
            return AuthDataStore(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AuthDataStore?> {
            return arrayOfNulls(size)
        }
    }

}
