/*
 * Wires the card feature into Koin: a Retrofit-built service backs one shared repository, which
 * backs one shared use case, and both card view models get their dependencies by type.
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.data.card.repository.CardRepositoryImpl
import ru.cyrodor.employee.data.card.service.CardService
import ru.cyrodor.employee.domain.card.repository.CardRepository
import ru.cyrodor.employee.domain.card.usecase.CardUseCase
import ru.cyrodor.employee.domain.card.usecase.CardUseCaseImpl
import ru.cyrodor.employee.ui.card.history.fragments.CardHistoryFragment
import ru.cyrodor.employee.ui.card.history.viewModel.CardHistoryViewModel
import ru.cyrodor.employee.ui.card.main.viewModels.CardFragmentViewModel

val cardModule = module {
    // Needs a Retrofit instance already registered in the container.
    single { provideCardService(retrofit = get()) }
    single<CardRepository> { CardRepositoryImpl(get()) }
    single<CardUseCase> { CardUseCaseImpl(get()) }
    // All four arguments are resolved by parameter type.
    viewModel { CardFragmentViewModel(get(), get(), get(), get()) }
    // Only resolvable within a CardHistoryFragment scope.
    scope<CardHistoryFragment> {
        viewModelOf(::CardHistoryViewModel)
    }
}

private fun provideCardService(retrofit: Retrofit): CardService = retrofit.create(CardService::class.java)
