package ru.cyrodor.employee.ui.login.viewModels

import ru.cyrodor.employee.R

/**
 * Maps each of the three name fields to two string resources: one for its general validation error
 * and one for its too-long error.
 */
enum class FioField {
    FIRSTNAME,
    SURNAME,
    PATRONYMIC,
    ;

    /**
     * This when has no else branch, so a new constant will not compile until both properties map
     * it.
     */
    val errorStringRes: Int get() = when (this) {
        FIRSTNAME -> R.string.first_name_error
        SURNAME -> R.string.last_name_error
        PATRONYMIC -> R.string.middle_name_error
    }

    val nameTooLongErrorStringRes: Int get() = when (this) {
        FIRSTNAME -> R.string.first_name_error_too_long
        SURNAME -> R.string.last_name_error_too_long
        PATRONYMIC -> R.string.middle_name_error_too_long
    }
}
