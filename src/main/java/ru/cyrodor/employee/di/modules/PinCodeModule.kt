/*
 * Declares Koin bindings for the PIN code create and check view models and an AppAccessManager,
 * filling every constructor argument by type through get().
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeCheckViewModel
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeCreateViewModel

val pinCodeModule = module {
    viewModel { PinCodeCreateViewModel(get(), get()) }
    viewModel { PinCodeCheckViewModel(get(), get(), get()) }
    // single keeps one AppAccessManager reused by every injection, unlike viewModel entries.
    single { AppAccessManager(get(), get()) }
}
