/*
 * Registers with Koin the login and registration use cases and view models, all bound to the scope
 * of LoginMainFragment. Use cases are scoped, so view models resolved from one fragment scope
 * share a single instance of each. Nothing is built when the module loads, because createdAtStart
 * is false.
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.cyrodor.employee.domain.login.usecase.LoginUseCase
import ru.cyrodor.employee.domain.login.usecase.LoginUseCaseImpl
import ru.cyrodor.employee.domain.registration.usecase.RegisterCodeValidationUseCase
import ru.cyrodor.employee.domain.registration.usecase.RegisterCodeValidationUseCaseImpl
import ru.cyrodor.employee.domain.registration.usecase.SendRegistrationCodeUseCase
import ru.cyrodor.employee.domain.registration.usecase.SendRegistrationCodeUseCaseImpl
import ru.cyrodor.employee.ui.login.fragments.LoginMainFragment
import ru.cyrodor.employee.ui.login.viewModels.LoginAuthViewModel
import ru.cyrodor.employee.ui.login.viewModels.LoginEmployeeViewModel
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.cyrodor.employee.ui.login.viewModels.RegistrationCodeViewModel
import ru.cyrodor.employee.ui.login.viewModels.RegistrationFinalViewModel

/**
 * Модуль для зависимостей, относящихся к логину пользователя и его регистрации
 */
val loginModule = module(createdAtStart = false) {
  // These definitions resolve only within a LoginMainFragment scope, and requesting them from the
  // root scope fails.
  scope<LoginMainFragment> {
    // One instance is created per fragment scope and released when that scope closes.
    scoped<LoginUseCase> {
      // AuthRepository, RemoteConfig, ErrorManager
      LoginUseCaseImpl(
        get(),
        get(),
        get()
      )
    }
    scoped<RegisterCodeValidationUseCase> {
      // AuthRepository
      RegisterCodeValidationUseCaseImpl(
        get()
      )
    }
    scoped<SendRegistrationCodeUseCase> {
      // AuthRepository, RemoteConfig
      SendRegistrationCodeUseCaseImpl(
        get(),
        get()
      )
    }
    // Each get() takes its type from the constructor parameter at that position, so a type missing
    // from every loaded module fails only when this view model is first requested.
    viewModel {
      // AuthUseCase, ErrorManager, CurrentServerUseCase, AppAccessManager
      LoginMainViewModel(
        get(),
        get(),
        get(),
        get()
      )
    }
    viewModel {
      // ErrorManager, LoginUseCase, RemoteConfig
      LoginEmployeeViewModel(
        get(),
        get(),
        get()
      )
    }
    viewModel {
      // LoginUseCase, AuthUseCase, ErrorManager, CodeType, RemoteConfig
      LoginAuthViewModel(
        get(),
        get(),
        get(),
        get(),
        get()
      )
    }
    // A use case it takes from this scope is the same object the other view models of the fragment
    // receive.
    viewModel {
      // SendRegistrationCodeUseCase, RegisterCodeValidationUseCase, ErrorManager, RemoteConfig
      RegistrationCodeViewModel(
        get(),
        get(),
        get(),
        get()
      )
    }
    // This is the last definition in the scope, resolved the same way, with two constructor
    // parameters.
    viewModel {
      // AuthUseCase, ErrorManager
      RegistrationFinalViewModel(
        get(),
        get()
      )
    }
  }
}
