/*
 * Carries the seven strings of an auth request (snils, phone, the three name parts, a confirmation
 * code and its type) as a Moshi JSON body under the snake_case keys from @Json, and as an Android
 * Parcelable. A Parcel stores values by position, not by name, so writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order.
 */
package ru.cyrodor.employee.data.auth.dto.body

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.cyrodor.employee.data.auth.dto.AuthUser

@JsonClass(generateAdapter = true)
data class SendAuthBody(
    @Json(name = "snils") val snils: String,
    @Json(name = "phone") val phone: String,
    @Json(name = "surname") val surname: String,
    @Json(name = "name") val name: String,
    @Json(name = "patronymic") val patronymic: String,
    @Json(name = "confirm_code") val confirmCode: String,
    @Json(name = "confirm_type") val confirmType: String,
) : Parcelable {

    /**
     * Builds the body from the five identity fields of an AuthUser, plus the code and its type.
     */
    constructor(user: AuthUser, confirmCode: String, confirmType: String) : this(
        user.snils,
        user.phone,
        user.surname,
        user.name,
        user.patronymic,
        confirmCode,
        confirmType,
    )

    override fun describeContents() = 0

    /**
     * The write order is snils, phone, surname, name, patronymic, confirmCode, confirmType, and
     * createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.snils)
        dest.writeString(this.phone)
        dest.writeString(this.surname)
        dest.writeString(this.name)
        dest.writeString(this.patronymic)
        dest.writeString(this.confirmCode)
        dest.writeString(this.confirmType)
    }

    class Creator : Parcelable.Creator<SendAuthBody> {
        /**
         * Each !! throws a NullPointerException if readString returns null.
         */
        override fun createFromParcel(source: Parcel) =
            SendAuthBody(
                snils = source.readString()!!,
                phone = source.readString()!!,
                surname = source.readString()!!,
                name = source.readString()!!,
                patronymic = source.readString()!!,
                confirmCode = source.readString()!!,
                confirmType = source.readString()!!,
            )

        override fun newArray(size: Int) = arrayOfNulls<SendAuthBody?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendAuthBody> = Creator()
    }
}
