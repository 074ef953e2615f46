/*
 * Koin dependency graph for the app's core services, using the context supplied when Koin is
 * started. Definitions are lazy: each `single` builds one instance on its first request and reuses
 * it, so declaration order does not matter (`HomeNotificationsManagerImpl` can need
 * `AppUpdateChecker`, which is declared after it). Types used through `get()` but not declared
 * here, such as `Retrofit` or `AuthUseCase`, must come from another module loaded into the same
 * Koin instance, or Koin throws when the dependent instance is first built. View models are
 * created per owner, not shared.
 */
package ru.cyrodor.employee.di.modules

import android.content.Context
import androidx.work.WorkManager
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.core.appUpdateChecker.AppUpdateChecker
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.config.RemoteConfigImpl
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerImpl
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.keyStore.KeyStoreImpl
import ru.cyrodor.employee.core.logger.FileLogger
import ru.cyrodor.employee.core.logger.FileLoggerImpl
import ru.cyrodor.employee.core.notification.home.HomeNotificationManager
import ru.cyrodor.employee.core.notification.home.HomeNotificationsManagerImpl
import ru.cyrodor.employee.core.security.CryptographyManager
import ru.cyrodor.employee.core.security.CryptographyManagerImpl
import ru.cyrodor.employee.core.utilities.helpers.DeviceHelper
import ru.cyrodor.employee.core.worker.AppWorkerFactory
import ru.cyrodor.employee.data.push.PushRepositoryImpl
import ru.cyrodor.employee.data.push.PushService
import ru.cyrodor.employee.domain.appNavigation.AppNavigationUseCase
import ru.cyrodor.employee.domain.appNavigation.AppNavigationUseCaseImpl
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.currentServer.usecase.CurrentServerUseCase
import ru.cyrodor.employee.domain.currentServer.usecase.CurrentServerUseCaseImpl
import ru.cyrodor.employee.domain.documents.usecase.DocumentsUseCases
import ru.cyrodor.employee.domain.feedback.usecase.FeedbackUseCase
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.domain.privilege.usecase.PrivilegeUseCase
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCase
import ru.cyrodor.employee.domain.push.PushRepository
import ru.cyrodor.employee.domain.push.PushUseCase
import ru.cyrodor.employee.domain.restrictedAccess.RestrictedAccessUseCase
import ru.cyrodor.employee.domain.restrictedAccess.RestrictedAccessUseCaseImpl
import ru.cyrodor.employee.ui.onboarding.viewModels.OnboardingViewModel
import ru.cyrodor.employee.ui.restrictedAccess.RestrictedAccessViewModel

val coreModule = module {
    single<KeyStore> { KeyStoreImpl() }
    single<ErrorManager> { ErrorManagerImpl() }
    single<FileLogger> { FileLoggerImpl(androidContext()) }
    // The three bare `get()` calls take their types from the constructor's parameter types, so
    // each one must have a matching definition.
    single<AppNavigationUseCase> { AppNavigationUseCaseImpl(get(), get(), get()) }
    single<RemoteConfig> { RemoteConfigImpl(androidContext()) }
    // Declared without an interface, so it is resolved by the concrete `DeviceHelper` type.
    single { DeviceHelper(androidContext()) }
    single<CurrentServerUseCase> { CurrentServerUseCaseImpl(get()) }
    single<RestrictedAccessUseCase> { RestrictedAccessUseCaseImpl() }
    single { WorkManager.getInstance(androidContext()) }
    single<CryptographyManager> { CryptographyManagerImpl() }
    // The Retrofit proxy for `PushService` is created once, on first use, from whatever `Retrofit`
    // instance the graph provides.
    single { providePushService(get()) }
    single<PushRepository> { PushRepositoryImpl(get()) }
    // Takes the `Application` itself rather than a plain `Context`.
    single { PushUseCase(get(), get(), androidApplication()) }

    single<AppWorkerFactory> {
        AppWorkerFactory()
    }

    // Registered under the implementation type, also resolvable as HomeNotificationManager
    single {
        // Explicit type arguments make each lookup independent of parameter order or overloads in
        // the constructor.
        HomeNotificationsManagerImpl(
            get<AuthUseCase>(),
            get<Context>(),
            get<ProfileUseCase>(),
            get<DocumentsUseCases>(),
            get<PrivilegeUseCase>(),
            get<FeedbackUseCase>(),
            get<RemoteConfig>(),
            get<KeyStore>(),
            get<AppAccessManager>(),
            get<AppUpdateChecker>(),
        )
    }.onOptions { bind<HomeNotificationManager>() }
    // The version endpoint is fixed here, so changing where updates are checked means editing this
    // definition.
    single {
        AppUpdateChecker(
            "https://mobile.cloud.example/emp/version.droid",
            get<KeyStore>(),
        )
    }

    // `viewModel` gives each view model owner its own instance, which is kept across configuration
    // changes.
    viewModel {
        RestrictedAccessViewModel(
            get<ProfileUseCase>(),
            get<ErrorManager>(),
        )
    }

    viewModel {
        OnboardingViewModel(get<KeyStore>())
    }
}

/**
 * Kept separate so the `single` above stays a one-line call; `create` builds the interface
 * implementation from its annotations.
 */
private fun providePushService(retrofit: Retrofit): PushService =
    retrofit.create(PushService::class.java)
