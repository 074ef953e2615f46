/*
 * Koin module for the beginner feature: the view model and use case get a new instance on every
 * lookup, while the Retrofit service is created once and shared. The repository binding is picked
 * when the module is built, either a fake or one backed by the service.
 */
package ru.cyrodor.employee.di.modules

import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.data.beginner.repository.BeginnerRepositoryImpl
import ru.cyrodor.employee.data.beginner.repository.FakeBeginnerRepository
import ru.cyrodor.employee.data.beginner.service.BeginnerService
import ru.cyrodor.employee.di.ApiModuleType
import ru.cyrodor.employee.di.MockConfig
import ru.cyrodor.employee.domain.beginner.repository.BeginnerRepository
import ru.cyrodor.employee.domain.beginner.usecase.BeginnerUseCase
import ru.cyrodor.employee.ui.beginner.viewModel.BeginnerViewModel

/**
 *  Модуль для зависимостей новичка
 */
val beginnerModule = module {
    // VM
    factory { BeginnerViewModel( get(), get() ) }

    // UseCases
    factory { BeginnerUseCase( get() ) }

    single<BeginnerService> { provideBeginnerService( get() ) }

    // The check runs once, when this top-level module value is built, so later changes to
    // MockConfig do not switch the bound repository.
    if (MockConfig.isModuleMocked(ApiModuleType.Beginner))
        factory<BeginnerRepository> {
            FakeBeginnerRepository()
        }
    else
        // Repository
        factory<BeginnerRepository> {
            BeginnerRepositoryImpl( get() )
        }
}

/**
 * The Retrofit instance comes from another module through get().
 */
private fun provideBeginnerService(retrofit: Retrofit) : BeginnerService =
    retrofit.create(BeginnerService::class.java)
