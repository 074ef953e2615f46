/*
 * Registers three view models with Koin, each built by constructor reference, with constructor
 * parameters resolved from other definitions in the container.
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import ru.cyrodor.employee.ui.documentMenu.DocumentMenuViewModel
import ru.cyrodor.employee.ui.homeScreen.viewModels.HomeNotificationsViewModel
import ru.cyrodor.employee.ui.homeScreen.viewModels.HomeScreenFragmentViewModel

val homeScreenModule = module {

    // viewModelOf fails at creation time if any constructor parameter type has no matching Koin
    // definition.
    viewModelOf(::HomeScreenFragmentViewModel)

    viewModelOf(::HomeNotificationsViewModel)

    viewModelOf(::DocumentMenuViewModel)
}
