/*
 * Validates and normalizes the login form fields (SNILS, phone, surname, first name and
 * patronymic), keeps the latest SNILS and phone in a single AuthUser state exposed as LiveData,
 * and passes a validated user to the login use case to send a code. The SNILS and phone validators
 * also write their formatted result back into that state, so validation reformats those fields on
 * screen even when it fails. The loading flag follows the code-send state of whichever auth method
 * is current, and switching the method switches the observed flow. The terms and advert toggles
 * feed a combined agreements flag.
 */
package ru.cyrodor.employee.ui.login.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.dataStates.CodeSendState
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.domain.login.usecase.LoginUseCase
import ru.cyrodor.employee.ui.login.models.PhoneTransformType
import ru.cyrodor.employee.ui.login.models.ValidString

class LoginEmployeeViewModel(
    private val errorManager: ErrorManager,
    private val loginUseCase: LoginUseCase,
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    companion object {
        private const val MAX_NAME_CHAR_COUNT = 50
    }

    /**
     * Starts from the remote config value; setNewDefaultAuthMethod replaces it, and both isLoading
     * and sendLoginCode read the current value.
     */
    private val defaultAuthMethod = MutableStateFlow(remoteConfig.defaultAuthMethod)

    /**
     * Accepts only the layout that formatSnils produces from exactly 11 digits, for example
     * "123-456-789 01".
     */
    private val snilsRegEx =
        Regex("^\\d{3}-\\d{3}-\\d{3} \\d{2}\$")

    // Either Cyrillic (with Roman numerals) or Latin, 1 to 50 characters
    private val nameRegEx =
        Regex("^([-А-ЯЁа-яё., ()'IV]{1,50}|[-A-Za-z., ()']{1,50})\$")


    /**
     * Starts with five empty strings; each update function replaces one field through copy and
     * keeps the others.
     */
    private val _currentUser = MutableStateFlow(AuthUser("", "", "", "", ""))
    val currentUser = _currentUser.asLiveData()


    /**
     * flatMapLatest drops the previous method's state flow when the method changes; Lazily starts
     * on the first collector, keeps running for viewModelScope and starts with false.
     */
    val isLoading = defaultAuthMethod.flatMapLatest { codeType ->
        loginUseCase.getCodeSendStateFlowByCodeType(codeType)
    }.map { codeSendState ->
        codeSendState is CodeSendState.IsLoading
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        false
    ).asLiveData()

    val navigateTo = loginUseCase.navigateTo

    private val _isMiddleNameToggleVisible = MutableStateFlow(false)
    val isMiddleNameToggleVisible = _isMiddleNameToggleVisible.asStateFlow()

    private val _isMiddleNameToggleChecked = MutableStateFlow(false)
    val isMiddleNameToggleChecked = _isMiddleNameToggleChecked.asStateFlow()

    private val _isTermsChecked = MutableStateFlow(false)
    val isTermsChecked = _isTermsChecked.asStateFlow()

    private val _isAdvertChecked = MutableStateFlow(false)
    val isAdvertChecked = _isAdvertChecked.asStateFlow()

    /**
     * Only the terms flag decides the result; the advert value is ignored, though a change to it
     * still emits again.
     */
    val areAgreementsChecked = combine(
        _isTermsChecked,
        _isAdvertChecked
    ) { isTermsChecked, _ ->
        val can = isTermsChecked
        can
    }

    /**
     * Checks fields in a fixed order and stops at the first error, showing only that error and
     * returning null, so later fields stay unchecked until earlier ones pass.
     */
    fun validateUserAndReturnValid(
        snils: String,
        phone: String,
        surname: String,
        name: String,
        patronymic: String
    ): AuthUser? {

        val validSnils = validateSnils(snils)

        validSnils.error?.let {
            errorManager.showError(it)
            return null
        }

        val validPhone = validatePhone(phone)

        validPhone.error?.let {
            errorManager.showError(it)
            return null
        }

        val validSurname = validateSurname(surname)

        validSurname.error?.let {
            errorManager.showError(it)
            return null
        }

        val validFirstName = validateFirstName(name)

        validFirstName.error?.let {
            errorManager.showError(it)
            return null
        }

        // With the middle-name toggle checked, the patronymic is not validated and an empty string
        // is used.
        val validPatronymic = if (!isMiddleNameToggleChecked.value) {
            validatePatronymic(patronymic).also {
                it.error?.let { error ->
                    errorManager.showError(error)
                    return null
                }
            }
        } else {
            ValidString("", null)
        }

        return AuthUser(
            validSnils.string,
            validPhone.string,
            validSurname.string,
            validFirstName.string,
            validPatronymic.string
        )
    }

    fun validateSnils(snils: String): ValidString {
        // For example, "+1 234 567 890 12" becomes "12345678901" and then "123-456-789 01"; four
        // digits give "123-4", which fails the regex but is still written to the state.
        val withDash = formatSnils(getOnlyNumbers(snils))
        updateSnils(withDash)
        return if (snilsRegEx.matches(withDash)) {
            ValidString(withDash, null)
        } else ValidString(
            withDash, ErrorManagerError.ResError(R.string.snils_error)
        )
    }

    fun validatePhone(phone: String): ValidString {
        val digits = getOnlyNumbers(phone)
        // Validation sees only the digits, so spaces, brackets and '+' have already been stripped.
        val validString = when (PhoneTransformType.Companion.validate(digits)) {
            PhoneTransformType.NotChanged -> {
                ValidString(
                    digits, null
                )
            }
            PhoneTransformType.InvalidLength -> {
                // The analytics event is sent on each failed phone check, including every call
                // from validateUserAndReturnValid.
                aReport(Event.AuthPhoneLengthInvalid)
                ValidString(
                    digits, ErrorManagerError.ResError(R.string.phone_number_error)
                )
            }
        }
        // The digits are written to the state whether they are valid or not.
        updatePhone(validString.string)
        return validString
    }

    /**
     * These three differ only in the FioField passed, which picks the error string resources.
     */
    fun validateSurname(name: String): ValidString = validateName(name, FioField.SURNAME)
    fun validateFirstName(name: String): ValidString = validateName(name, FioField.FIRSTNAME)
    fun validatePatronymic(name: String): ValidString = validateName(name, FioField.PATRONYMIC)

    private fun validateName(name: String, fioField: FioField): ValidString {
        return when {
            // A blank or whitespace-only name returns an empty string with the field's plain
            // error.
            name.isBlank() -> {
                ValidString(
                    "", ErrorManagerError.ResError(fioField.errorStringRes)
                )
            }
            else -> {
                // Trimming and replacing 'ë' with 'ё' happen before both checks, so the returned
                // value on success is the normalized form.
                name.trim().replace('ë', 'ё').replace('Ë', 'Ё').let { trimmedName: String ->
                    return@validateName when {
                        // Checked before the regex, which also caps length at 50, so a long name
                        // gets the specific too-long message with "50" as its parameter; the
                        // untrimmed input is returned.
                        trimmedName.length > MAX_NAME_CHAR_COUNT -> {
                            ValidString(
                                name, ErrorManagerError.ResErrorWithParam(
                                    fioField.nameTooLongErrorStringRes, "$MAX_NAME_CHAR_COUNT"
                                )
                            )
                        }
                        // A name mixing Cyrillic and Latin letters fails here, except for the
                        // Latin 'I' and 'V' that the Cyrillic branch allows.
                        nameRegEx.matches(trimmedName) -> {
                            ValidString(trimmedName, null)
                        }
                        else -> {
                            ValidString(name, ErrorManagerError.ResError(fioField.errorStringRes))
                        }
                    }
                }
            }
        }
    }

    fun updateSnils(snils: String) {
        _currentUser.value = _currentUser.value.copy(snils = snils)
    }

    fun updatePhone(phone: String) {
        _currentUser.value = _currentUser.value.copy(phone = phone)
    }

    fun updateSurname(surname: String) {
        _currentUser.value = _currentUser.value.copy(surname = surname)
    }

    fun updateName(name: String) {
        _currentUser.value = _currentUser.value.copy(name = name)
    }

    fun updatePatronymic(patronymic: String) {
        _currentUser.value = _currentUser.value.copy(patronymic = patronymic)
    }

    /**
     * The code is sent by the auth method that is current at the moment of the call.
     */
    fun sendLoginCode(authUser: AuthUser) {
        loginUseCase.sendLoginCode(authUser, defaultAuthMethod.value)
    }

    fun setMiddleNameToggleVisible(value: Boolean) {
        _isMiddleNameToggleVisible.value = value
    }

    fun setMiddleNameToggleChecked(value: Boolean) {
        _isMiddleNameToggleChecked.value = value
    }

    fun setTermsChecked(isChecked: Boolean) {
        _isTermsChecked.value = isChecked
    }

    fun setAdvertChecked(isChecked: Boolean) {
        _isAdvertChecked.value = isChecked
    }

    fun setNewDefaultAuthMethod(codeType: CodeType) {
        defaultAuthMethod.value = codeType
    }

    private fun formatSnils(snilsNumbers: String): String {
        return with(snilsNumbers) {
            buildString {
                // For example, 11 digits give "123-456-789 01"; with 12 digits the extra digit is
                // appended after the last one, giving "123-456-789 012", which the regex rejects.
                for (i in this@with.indices) {
                    append(this@with[i])
                    when (i) {
                        2, 5 -> append('-')
                        8 -> append(' ')
                    }
                }
            }
        }
    }

    /**
     * Removes every character other than the ASCII digits 0 to 9; an input without digits gives an
     * empty string.
     */
    private fun getOnlyNumbers(s: String) = s.replace(Regex("[^0-9]"), "")
}
