/*
 * Koin definitions for authentication: the Retrofit-built AuthService, the use case and logout
 * collector built from container lookups, and an AuthRepository chosen once, when the module is
 * created, from MockConfig.
 */
package ru.cyrodor.employee.di.modules

import org.koin.dsl.module

import retrofit2.Retrofit

import ru.cyrodor.employee.data.auth.repository.AuthRepositoryImpl
import ru.cyrodor.employee.data.auth.repository.TestAuthRepository
import ru.cyrodor.employee.data.auth.service.AuthService
import ru.cyrodor.employee.di.ApiModuleType
import ru.cyrodor.employee.di.MockConfig
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCaseImpl
import ru.cyrodor.employee.domain.auth.usecase.LogoutEventCollector
import ru.cyrodor.employee.domain.login.repository.AuthRepository

val authModule = module {

    // The Retrofit instance must be defined in another registered module.
    single<AuthService> { provideAuthService(get()) }

    // Four constructor arguments, each resolved by type when the use case is first requested.
    single<AuthUseCase> { AuthUseCaseImpl(get(), get(), get(), get()) }

    single<LogoutEventCollector> { LogoutEventCollector(get()) }

    // A mocked Auth module is served by the test repository
    if (MockConfig.isModuleMocked(ApiModuleType.Auth)) {
        single<AuthRepository> { TestAuthRepository() }
    } else {
        single<AuthRepository> { AuthRepositoryImpl(get()) }
    }
}

private fun provideAuthService(retrofit: Retrofit): AuthService {
    return retrofit.create(AuthService::class.java)
}
