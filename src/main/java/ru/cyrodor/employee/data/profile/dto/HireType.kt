package ru.cyrodor.employee.data.profile.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Kind of employment in an organisation, e.g. main or external. OrganizationData writes it last
 * into its parcel and reads it back through CREATOR.
 */
@JsonClass(generateAdapter = true)
data class HireType(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val title: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<HireType> {
        override fun createFromParcel(parcel: Parcel): HireType {
            return HireType(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HireType?> {
            return arrayOfNulls(size)
        }
    }
}
