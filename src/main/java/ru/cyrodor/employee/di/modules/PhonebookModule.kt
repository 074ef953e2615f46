/*
 * Registers the phonebook feature's dependencies with Koin: view models are created per request,
 * while the service, database, sync and use case are singletons shared by them. The helper and
 * repository are factories, but because PhonebookUseCase is a single, it keeps the first
 * repository it receives for the life of the container. Which repository implementation is bound
 * is decided once, by the mock check, when this module is built.
 */
package ru.cyrodor.employee.di.modules

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.data.phonebook.db.PhonebookDatabase
import ru.cyrodor.employee.data.phonebook.db.helper.PhonebookOperationsHelper
import ru.cyrodor.employee.data.phonebook.fake.FakePhonebookRepository
import ru.cyrodor.employee.data.phonebook.fake.PhonebookAssets
import ru.cyrodor.employee.data.phonebook.repository.PhonebookRepositoryImpl
import ru.cyrodor.employee.data.phonebook.service.PhonebookService
import ru.cyrodor.employee.data.phonebook.sync.PhonebookDataSync
import ru.cyrodor.employee.di.ApiModuleType
import ru.cyrodor.employee.di.MockConfig
import ru.cyrodor.employee.domain.phonebook.repository.PhonebookRepository
import ru.cyrodor.employee.domain.phonebook.usecase.PhonebookUseCase
import ru.cyrodor.employee.ui.phonebook.contact.viewModel.PhonebookContactViewModel
import ru.cyrodor.employee.ui.phonebook.main.viewModel.PhonebookMainViewModel
import ru.cyrodor.employee.ui.phonebook.section.viewModel.PhonebookSectionViewModel

/**
 * module {} runs its block immediately, so the MockConfig check below is evaluated once when this
 * property is initialized, not on each resolution.
 */
private val phonebookModuleDefinition = module {
    viewModel {
        PhonebookMainViewModel(
            phonebookUseCase = get(),
            phonebookDataSync = get()
        )
    }

    viewModel {
        // departmentId and forceShowEmployees are resolved through get(), so they must be supplied
        // as parameters when this view model is requested.
        PhonebookSectionViewModel(
            departmentId = get(),
            forceShowEmployees = get(),
            phonebookUseCase = get()
        )
    }

    viewModel {
        PhonebookContactViewModel(
            phonebookUseCase = get()
        )
    }

    single {
        providePhonebookService(retrofit = get())
    }
    single {
        // androidApplication() only works if an Android context was given to Koin at startup.
        PhonebookDatabase.getInstance(androidApplication())
    }
    single {
        PhonebookDataSync(
            workManager = get(),
            remoteConfig = get(),
            repository = get(),
            keyStore = get(),
            fileLogger = get()
        )
    }
    single {
        PhonebookUseCase(
            repository = get())
    }
    // Each request builds a new helper, but all helpers get the same singleton database.
    factory {
        PhonebookOperationsHelper(
            db = get(),
            fileLogger = get())
    }
    // Mocked builds read the phonebook from bundled assets instead of the backend
    if (MockConfig.isModuleMocked(ApiModuleType.Phonebook)) {
        factory {
            PhonebookAssets(
                context = get())
        }
        // Bound by the PhonebookRepository interface, so consumers depend only on the interface
        // and either branch can supply it.
        factory<PhonebookRepository> {
            FakePhonebookRepository(
                db = get(),
                assets = get(),
                phonebookOperationsHelper = get()
            )
        }
    } else {
        factory<PhonebookRepository> {
            PhonebookRepositoryImpl(
                db = get(),
                phonebookOperationsHelper = get())
        }
    }
}

/**
 * The getter always returns the same module instance.
 */
val phonebookModule: Module
    get() = phonebookModuleDefinition

/**
 * Retrofit.create returns a generated implementation of the PhonebookService interface.
 */
fun providePhonebookService(retrofit: Retrofit): PhonebookService =
    retrofit.create(PhonebookService::class.java)
