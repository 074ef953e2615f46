/*
 * Has the same request shape as the auth body without the confirmation code: six strings sent as
 * JSON through their Moshi keys and passed through Android Parcels. Parcel values are positional,
 * so the write order in writeToParcel must match the read order in Creator.
 */
package ru.cyrodor.employee.data.auth.dto.body

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.cyrodor.employee.data.auth.dto.AuthUser

@JsonClass(generateAdapter = true)
data class SendAuthCodeBody(
    @Json(name = "snils") val snils: String,
    @Json(name = "phone") val phone: String,
    @Json(name = "surname") val surname: String,
    @Json(name = "name") val name: String,
    @Json(name = "patronymic") val patronymic: String,
    @Json(name = "confirm_type") val confirmType: String,
) : Parcelable {

    /**
     * Copies the five identity fields from an AuthUser and adds only the confirmation type.
     */
    constructor(user: AuthUser, confirmType: String) : this(
        user.snils,
        user.phone,
        user.surname,
        user.name,
        user.patronymic,
        confirmType,
    )

    override fun describeContents() = 0

    /**
     * with(dest) makes each writeString call act on the parcel, and the block's Unit result
     * becomes the return value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(snils)
        writeString(phone)
        writeString(surname)
        writeString(name)
        writeString(patronymic)
        writeString(confirmType)
    }

    class Creator : Parcelable.Creator<SendAuthCodeBody> {
        override fun createFromParcel(source: Parcel) = SendAuthCodeBody(
            snils = source.readString()!!,
            phone = source.readString()!!,
            surname = source.readString()!!,
            name = source.readString()!!,
            patronymic = source.readString()!!,
            confirmType = source.readString()!!,
        )
        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<SendAuthCodeBody?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendAuthCodeBody> = Creator()
    }
}
