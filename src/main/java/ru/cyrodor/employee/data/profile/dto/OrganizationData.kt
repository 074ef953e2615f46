/*
 * Holds one organization entry from a user's profile. Moshi reads it from JSON, and it moves
 * between Android components as a Parcelable. fullTitle and isCurrent derive display text and
 * employment status from the parsed fields plus isSingleHireType, which callers set after
 * construction. writeToParcel and createFromParcel must handle the same fields in the same order:
 * id, name, hireDate, fireDate, then the hire type's own data.
 */
package ru.cyrodor.employee.data.profile.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import ru.cyrodor.employee.core.network.adapters.date.DateString

@JsonClass(generateAdapter = true)
data class OrganizationData constructor(
    @Json(name = "code") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "hire_date") @DateString val hireDate: LocalDateTime,
    @Json(name = "fire_date") @DateString val fireDate: LocalDateTime?,
    @Json(name = "hire_type") val hireType: HireType
) : Parcelable {

    /**
     * Declared in the class body, so it takes no part in equals, hashCode, toString or copy.
     */
    var isSingleHireType = false

    val fullTitle: String
        get() = if (hireType.title.isBlank() || isSingleHireType) {
            name
        } else {
            "$name (${hireType.title})"
        }

    fun isCurrent(): Boolean {
        val currentDate = LocalDateTime.now()
        // Both bounds are exclusive, so a hire date equal to now, or a fire date at or before now,
        // yields false; with no fire date only the hire date is checked.
        return if (fireDate == null) {
            currentDate.isAfter(hireDate)
        } else {
            currentDate.isAfter(hireDate) && currentDate.isBefore(fireDate)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeSerializable(hireDate)
        dest.writeSerializable(fireDate)

        hireType.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<OrganizationData> {
        override fun createFromParcel(parcel: Parcel): OrganizationData {
            return OrganizationData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime?,
                HireType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OrganizationData?> {
            return arrayOfNulls(size)
        }
    }
}
