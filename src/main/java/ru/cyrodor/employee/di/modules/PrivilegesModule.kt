/*
 * Registers the privileges feature with Koin: four view models, a Retrofit-backed service, a use
 * case and one repository. The mock check runs once, when this module is built, so which
 * repository gets registered is fixed from then on.
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.data.privileges.fakeRepository.FakePrivilegesRepository
import ru.cyrodor.employee.data.privileges.fakeRepository.PrivilegesAssets
import ru.cyrodor.employee.data.privileges.repository.PrivilegesRepositoryImpl
import ru.cyrodor.employee.data.privileges.service.PrivilegesService
import ru.cyrodor.employee.di.ApiModuleType
import ru.cyrodor.employee.di.MockConfig
import ru.cyrodor.employee.domain.privilege.repository.PrivilegesRepository
import ru.cyrodor.employee.domain.privilege.usecase.PrivilegeUseCase
import ru.cyrodor.employee.ui.privileges.details.viewModels.PrivilegesDetailsViewModel
import ru.cyrodor.employee.ui.privileges.list.viewModels.PrivilegesListViewModel
import ru.cyrodor.employee.ui.privileges.main.viewModels.PrivilegesMenuViewModel
import ru.cyrodor.employee.ui.privileges.order.viewModel.PrivilegeOrderViewModel

val privilegesModule = module {
    viewModelOf(::PrivilegesMenuViewModel)
    viewModelOf(::PrivilegesListViewModel)
    viewModelOf(::PrivilegesDetailsViewModel)
    viewModelOf(::PrivilegeOrderViewModel)

    // Created once per Koin container from whatever Retrofit binding another module provides;
    // without one, resolving this service fails at runtime.
    single { providePrivilegesService(get()) }

    // A new use case is built on each injection, wired to whichever repository binding the branch
    // below registered.
    factory { PrivilegeUseCase(privilegesRepository = get()) }
    // Mocked builds read privileges from bundled assets instead of the API
    if (MockConfig.isModuleMocked(ApiModuleType.Privileges)) {
        // One assets instance is shared by every fake repository that gets created.
        single { PrivilegesAssets(context = get()) }
        factory<PrivilegesRepository> { FakePrivilegesRepository(assets = get()) }
    } else {
        // Each branch registers exactly one PrivilegesRepository binding.
        factory<PrivilegesRepository> { PrivilegesRepositoryImpl(service = get()) }
    }
}

/**
 * Retrofit builds the service implementation from the interface's annotations.
 */
private fun providePrivilegesService(retrofit: Retrofit): PrivilegesService =
    retrofit.create(PrivilegesService::class.java)
