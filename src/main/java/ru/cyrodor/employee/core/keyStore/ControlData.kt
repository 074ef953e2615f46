/*
 * Flattens stored auth data, login data and the PIN try count into one semicolon-joined string, so
 * a single value reflects all those fields together.
 */
package ru.cyrodor.employee.core.keyStore

import ru.cyrodor.employee.data.auth.dto.AuthUser

internal data class ControlData(
    val authData: AuthDataStore?,
    val loginData: AuthUser?,
    val pinCodeTries: Int?,
) {
    val controlString: String get() {
        val data = mutableListOf<String?>().also {
            it.addAll(getControlData(authData))
            it.addAll(getControlData(loginData))
            it.add(pinCodeTries?.toString())
        }
        // Kotlin renders null entries as the text "null", so with everything missing the result is
        // ten "null" parts joined by semicolons (4 auth, 5 login, 1 tries).
        return data.joinToString(";")
    }

    /**
     * Only four auth fields are taken; salt and pincodeMigrated never affect the control string.
     */
    private fun getControlData(store: AuthDataStore?): List<String?>{
        return listOf(
            store?.userId,
            store?.accessToken,
            store?.refreshToken,
            store?.pinCode
        )
    }

    private fun getControlData(user: AuthUser?): List<String?> {
       return listOf(
            user?.snils,
            user?.phone,
            user?.name,
            user?.surname,
            user?.patronymic
        )
    }
}
