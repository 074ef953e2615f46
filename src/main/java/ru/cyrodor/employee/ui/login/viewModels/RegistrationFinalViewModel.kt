/*
 * The final registration step. It keeps the picked gender in a state flow and exposes it as
 * LiveData, and it mirrors the use case's login state as uiState. register checks email, then
 * birth date, then gender, and passes the data to the use case only when all three pass. Each
 * failed check reports one error through the error manager and returns, so a call shows at most
 * one error.
 */
package ru.cyrodor.employee.ui.login.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.flow.MutableStateFlow

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.helpers.BirthDateValidator
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.Gender
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase

class RegistrationFinalViewModel(
    private val authUseCase: AuthUseCase,
    val errorManager: ErrorManager,
) : ViewModel() {
    val datePattern = BirthDateValidator.userDatePattern
    val formatDateTemplate = "yyyyMMdd"

    /**
     * NONE means no gender has been picked yet, and register refuses to continue while it stays
     * NONE.
     */
    private val _pickedGender = MutableStateFlow(Gender.NONE)
    val pickedGender = _pickedGender.asLiveData()

    val uiState = authUseCase.loginState.asLiveData()

    fun updatePickedGender(gender: Gender) {
        _pickedGender.value = gender
    }

    fun register(user: AuthUser, birthDateStr: String, email: String, code: String) {
        if (email.isBlank()) {
            errorManager.showError(ErrorManagerError.ResError(R.string.email_error))
            return
        }

        val birthDate = BirthDateValidator.parseBirthDate(birthDateStr)
        // The validator receives the possibly null parsed date. The null test after it means
        // birthDate is known to be non-null when the use case is called below.
        if (!BirthDateValidator.isBirthDateValid(birthDate) || birthDate == null) {
            errorManager.showError(ErrorManagerError.ResError(R.string.birth_date_error))
            return
        }

        // Read at call time, so the last updatePickedGender value is the one sent.
        val gender = _pickedGender.value
        if (gender == Gender.NONE) {
            errorManager.showError(ErrorManagerError.ResError(R.string.gender_error))
            return
        }

        authUseCase.register(user, gender, birthDate, email, code)
    }
}
