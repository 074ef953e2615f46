/*
 * Registers the vacation feature's Koin bindings: view models, a Retrofit-built service singleton,
 * a use case and a repository. The use case and repository are factories, rebuilt on each request.
 * The repository implementation is chosen once, while the module is built, from the mock
 * configuration.
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.data.vacation.fake.FakeVacationRepository
import ru.cyrodor.employee.data.vacation.repository.VacationRepositoryImpl
import ru.cyrodor.employee.data.vacation.service.VacationService
import ru.cyrodor.employee.di.ApiModuleType
import ru.cyrodor.employee.di.MockConfig
import ru.cyrodor.employee.domain.vacation.repository.VacationRepository
import ru.cyrodor.employee.domain.vacation.useCase.VacationUseCase
import ru.cyrodor.employee.ui.vacation.create.viewModel.VacationCreateViewModel
import ru.cyrodor.employee.ui.vacation.history.viewModel.VacationHistoryViewModel
import ru.cyrodor.employee.ui.vacation.main.viewModel.VacationMainViewModel
import ru.cyrodor.employee.ui.vacation.main.viewModel.VacationPayCalculatorViewModel

/**
 * Needs a Retrofit instance registered elsewhere in the graph; it runs once, because the binding
 * using it is a single.
 */
private fun provideVacationService(retrofit: Retrofit): VacationService =
    retrofit.create(VacationService::class.java)

val vacationModule = module {
    viewModel {
        VacationMainViewModel(
            get(),
            get(),
            get()
        )
    }
    viewModel { VacationPayCalculatorViewModel() }
    viewModel { VacationHistoryViewModel() }
    viewModel { VacationCreateViewModel(get()) }

    single { provideVacationService(retrofit = get()) }

    factory {
        VacationUseCase(
            get()
        )
    }

    // Mocked builds use an in-memory repository instead of the network one
    if (MockConfig.isModuleMocked(ApiModuleType.Vacation)) {
        // The explicit type parameter registers this under the interface, so requests for
        // VacationRepository resolve here rather than needing the fake's own class.
        factory<VacationRepository> {
            FakeVacationRepository()
        }
    } else {
        factory<VacationRepository> {
            VacationRepositoryImpl(
                get()
            )
        }
    }
}
