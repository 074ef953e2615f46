package ru.cyrodor.employee.core.analytics

import ru.cyrodor.employee.data.auth.dto.CodeType

/// Тип кода авторизации
enum class AuthCodeType(val rawValue: String) {
    /// Код пришёл в SMS
    SMS_CODE("smsCode"),
    /// Код пришёл в звонке
    CALL_CODE("callCode");

    companion object {

        /**
         * The when is exhaustive, so a new CodeType value fails compilation until mapped here.
         */
        fun from(codeType: CodeType): AuthCodeType =
            when (codeType) {
                CodeType.CALL -> CALL_CODE
                CodeType.SMS -> SMS_CODE
            }
    }
}
