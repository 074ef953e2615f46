/*
 * Carries registration data: identity fields plus sex, birth date, email and a confirmation code,
 * all required and non-null. The birth date carries @DateNumber, so serialization goes through a
 * LocalDate adapter qualified by that annotation.
 */
package ru.cyrodor.employee.data.auth.dto.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import ru.cyrodor.employee.core.network.adapters.date.DateNumber
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.Gender

@JsonClass(generateAdapter = true)
data class RegisterUserBody(
    @param:Json(name = "snils")
    val snils: String,
    @param:Json(name = "phone")
    val phone: String,
    @param:Json(name = "surname")
    val surname: String,
    @param:Json(name = "name")
    val name: String,
    @param:Json(name = "patronymic")
    val patronymic: String,
    @param:Json(name = "sex")
    val sex: Gender,
    @param:Json(name = "birthdate")
    @DateNumber
    val birthdate: LocalDate,
    @param:Json(name = "email")
    val email: String,
    @param:Json(name = "confirm_code")
    val code: String,
) {
    /**
     * Copies snils, phone, surname, name and patronymic from an AuthUser and takes the other
     * fields as arguments. The property code is serialized under the key confirm_code.
     */
    constructor(user: AuthUser, sex: Gender, birthdate: LocalDate, email: String, code: String) : this(
        snils = user.snils,
        phone = user.phone,
        surname = user.surname,
        name = user.name,
        patronymic = user.patronymic,
        sex = sex,
        birthdate = birthdate,
        email = email,
        code = code
    )
}
