/*
 * User profile that Moshi maps by the listed JSON keys and that can travel in a Parcel, built from
 * a UserInfo response.
 */
package ru.cyrodor.employee.data.auth.dto

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import ru.cyrodor.employee.data.auth.dto.response.UserInfo

@Parcelize
@JsonClass(generateAdapter = true)
data class AuthUser(
    @Json(name = "snils") val snils: String,
    @Json(name = "phone") val phone: String,
    @Json(name = "surname") val surname: String,
    @Json(name = "name") val name: String,
    @Json(name = "patronymic") val patronymic: String
) : Parcelable {

    /**
     * trim drops only outer spaces: an empty patronymic gives "Ivanov Ivan", but an empty name
     * leaves a double space.
     */
    val fullName: String get() = "$surname $name $patronymic".trim()

    companion object {

        // The phone keeps only digits, so "+7 (900) 123-45-67" becomes "79001234567".
        fun from(dto: UserInfo) = AuthUser(
            dto.snils, dto.phone.getOnlyNumbers(), dto.lastName, dto.firstName, dto.middleName
        )

        // Strips every non-digit character
        private fun String.getOnlyNumbers(): String = Regex("[^0-9]").replace(this, "")
    }
}
