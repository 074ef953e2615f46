/*
 * Shows the user's phone number on the restricted-access screen. It starts with the number from
 * the user saved in the keystore and replaces it only after a profile refresh succeeds.
 */
package ru.cyrodor.employee.ui.restrictedAccess

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCase

class RestrictedAccessViewModel(
    private val profileUseCase: ProfileUseCase,
    private val errorManager: ErrorManager,
) : ViewModel() {

    /**
     * The value is null when no user is stored, so collectors can see null until the refresh
     * returns.
     */
    private val _phoneNum: MutableStateFlow<String?> = MutableStateFlow(
        profileUseCase.getUserFromKeystore()?.phoneNum
    )
    val phoneNum: StateFlow<String?> = _phoneNum.asStateFlow()

    init {
        viewModelScope.launch {
            when (val response = profileUseCase.updateUser()) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    // On error the message is shown and null skips the emit, so the keystore value
                    // stays.
                    errorManager.showError(response.errorManagerError)
                    null
                }
            }?.let {
                _phoneNum.emit(it.phoneNum)
            }
        }
    }
}
