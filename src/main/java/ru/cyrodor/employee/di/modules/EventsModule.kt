/*
 * Registers the events feature with Koin. A single Retrofit-backed service feeds a single
 * repository, which a new use case wraps on each injection, and the view models receive these
 * dependencies by type through get().
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.data.events.repository.EventsRepositoryImpl
import ru.cyrodor.employee.data.events.service.EventsService
import ru.cyrodor.employee.domain.events.repository.EventsRepository
import ru.cyrodor.employee.domain.events.usecase.EventsUseCase
import ru.cyrodor.employee.ui.events.info.fragment.EventInfoFragment
import ru.cyrodor.employee.ui.events.info.viewModel.EventAttendingViewModel
import ru.cyrodor.employee.ui.events.info.viewModel.EventInfoViewModel
import ru.cyrodor.employee.ui.events.info.viewModel.EventRatingViewModel
import ru.cyrodor.employee.ui.events.list.viewModel.EventListViewModel

val eventModule = module {

    viewModel { EventListViewModel(get(), get()) }
    // View models declared here are resolved within an EventInfoFragment scope.
    scope<EventInfoFragment> {
        viewModel { EventInfoViewModel(get(), get(), get()) }
        viewModel { EventAttendingViewModel() }
        viewModel { EventRatingViewModel() }
    }
    single<EventsService> { provideEventsService(retrofit = get()) }

    // factory builds a new EventsUseCase on each injection, unlike the single declarations around
    // it.
    factory { EventsUseCase(eventsRepository = get()) }
    single<EventsRepository> { EventsRepositoryImpl(eventsService = get()) }

}

/**
 * Retrofit builds the EventsService implementation from the interface's annotations.
 */
fun provideEventsService(retrofit: Retrofit): EventsService = retrofit.create(EventsService::class.java)
