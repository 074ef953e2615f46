/*
 * Registers the profile feature's dependencies with Koin: a Retrofit-backed service and a use case
 * as singletons, three view models, and one repository binding that is either a fake or a network
 * implementation. Each get() is resolved by parameter type from the whole Koin graph when the
 * definition is first needed, so declaration order inside this block does not matter.
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.data.profile.repository.FakeProfileRepository
import ru.cyrodor.employee.data.profile.repository.ProfileRepositoryImpl
import ru.cyrodor.employee.data.profile.service.ProfileService
import ru.cyrodor.employee.di.ApiModuleType
import ru.cyrodor.employee.di.MockConfig
import ru.cyrodor.employee.domain.profile.repository.ProfileRepository
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCase
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCaseImpl
import ru.cyrodor.employee.ui.profile.main.viewModels.ProfileFragmentViewModel
import ru.cyrodor.employee.ui.profile.personalData.viewModel.PersonalDataAccessViewModel
import ru.cyrodor.employee.ui.profile.personalData.viewModel.PersonalDataViewModel

/**
 * Retrofit builds a proxy that implements the service interface, using whatever Retrofit instance
 * the graph binds for that type.
 */
private fun provideProfileService(retrofit: Retrofit): ProfileService =
    retrofit.create(ProfileService::class.java)

val profileModule = module {
    single<ProfileService> { provideProfileService(get()) }
    single<ProfileUseCase> { ProfileUseCaseImpl(
        get(),
        get(),
        get(),
    ) }
    viewModel {
        ProfileFragmentViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        PersonalDataAccessViewModel()
    }
    viewModel {
        PersonalDataViewModel(
            get(),
            get()
        )
    }

    // This runs once, when the top-level module value is initialized, so only one
    // ProfileRepository binding exists and a later change to the mock setting does not replace it.
    if (MockConfig.isModuleMocked(ApiModuleType.Profile)) {
        single<ProfileRepository> { FakeProfileRepository() }
    } else {
        single<ProfileRepository> { ProfileRepositoryImpl(get()) }
    }
}
