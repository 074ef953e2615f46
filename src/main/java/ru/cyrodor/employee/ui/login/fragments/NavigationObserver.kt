/*
 * Routes LoginNavigation events to screens while the fragment's view lifecycle is at least the
 * given state. Auth events choose call or SMS login by code type, and every route passes the user.
 */
package ru.cyrodor.employee.ui.login.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.domain.login.usecase.LoginUseCase.LoginNavigation

private suspend fun LoginEmployeeFragment.observeNavigation(flow: Flow<LoginNavigation>, state: Lifecycle.State) {
    // Collection is cancelled when the view drops below the state and restarted when it comes
    // back, and this call suspends until the view is destroyed.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect { navigation ->
            when (navigation) {
                is LoginNavigation.Registration -> {
                    navigate(LoginEmployeeFragmentDirections.toRegistration(navigation.user))
                }
                is LoginNavigation.Auth -> {
                    // Code types other than CALL and SMS, and other navigation variants, fall
                    // through without navigating.
                    when (navigation.codeType) {
                        CodeType.CALL -> {
                            navigate(LoginEmployeeFragmentDirections.toCallLogin(navigation.user))
                        }
                        CodeType.SMS -> {
                            navigate(LoginEmployeeFragmentDirections.toSmsLogin(navigation.user))
                        }
                        else -> Unit
                    }
                }
                else -> Unit
            }
        }
    }
}
