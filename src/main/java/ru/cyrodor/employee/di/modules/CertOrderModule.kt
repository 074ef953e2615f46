/*
 * Registers a Koin module for the documents screens, where each get() call resolves a dependency
 * by its type from the Koin graph. View models are tied to their screen's lifecycle, the service
 * is shared, and use cases and the repository are rebuilt on every request.
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.data.documents.repository.DocumentsRepositoryImpl
import ru.cyrodor.employee.data.documents.service.DocumentsService
import ru.cyrodor.employee.domain.documents.repository.DocumentsRepository
import ru.cyrodor.employee.domain.documents.usecase.DocumentsUseCases
import ru.cyrodor.employee.ui.documents.main.viewModels.DocumentsViewModel
import ru.cyrodor.employee.ui.documents.order.viewmodels.DocumentsOrderViewModel
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.DocumentInfoViewModel
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrdersFilterViewModel

val documentsModule = module {
    viewModel { DocumentsViewModel(get(), get()) }
    viewModel { DocumentInfoViewModel(get(), get()) }
    viewModel { DocumentsOrderViewModel(get(), get()) }
    viewModel { OrdersFilterViewModel() }

    // single keeps one service instance, created from Retrofit the first time it is requested.
    single { provideDocumentsService(get()) }
    
    factory { DocumentsUseCases(get()) }
    
    // Binding under the DocumentsRepository interface lets consumers request the interface; each
    // request gets a new implementation.
    factory<DocumentsRepository> { DocumentsRepositoryImpl(get()) }
}

private fun provideDocumentsService(retrofit: Retrofit): DocumentsService = retrofit.create(DocumentsService::class.java)
