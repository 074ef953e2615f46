package ru.cyrodor.employee.di.modules

import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.data.signingDocs.repository.SigningDocumentRepositoryImpl
import ru.cyrodor.employee.data.signingDocs.service.SigningDocumentService
import ru.cyrodor.employee.domain.currentServer.usecase.CurrentServerUseCase
import ru.cyrodor.employee.domain.signingDocs.repository.SigningDocumentRepository
import ru.cyrodor.employee.domain.signingDocs.useCase.SigningDocumentUseCase
import ru.cyrodor.employee.ui.signingDocs.list.viewModel.SigningDocumentListViewModel
import ru.cyrodor.employee.ui.signingDocs.signing.viewModel.SignDocumentViewModel

/**
 * DI-модуль для функционала подписания документов.
 * Содержит зависимости для работы со списком документов на подписание
 * и процессом подписания.
 */
val signingDocumentModule = module {

    // =====================================================
    // ViewModels
    // =====================================================

    /**
     * ViewModel для экрана списка документов на подписание
     */
    factory {
        // A factory builds a new ViewModel on every request, with no shared state between screens.
        SigningDocumentListViewModel(
            signingDocumentUseCase = get<SigningDocumentUseCase>(),
            errorManager = get<ErrorManager>()
        )
    }

    /**
     * ViewModel для экрана подписания документа
     */
    factory {
        SignDocumentViewModel(
            signingDocumentUseCase = get<SigningDocumentUseCase>(),
            errorManager = get<ErrorManager>()
        )
    }

    // =====================================================
    // Service
    // =====================================================

    /**
     * Сервис для работы с API подписания документов
     */
    single { provideSigningDocumentService(get<Retrofit>()) }

    // =====================================================
    // UseCase
    // =====================================================

    /**
     * UseCase для бизнес-логики подписания документов
     */
    factory {
        // A factory, so each ViewModel gets its own use case and, through it, a fresh repository.
        SigningDocumentUseCase(
            repository = get<SigningDocumentRepository>()
        )
    }

    // =====================================================
    // Repository
    // =====================================================

    /**
     * Репозиторий для работы с документами на подписание.
     */
    factory<SigningDocumentRepository> {
        SigningDocumentRepositoryImpl(
            signingDocumentService = get<SigningDocumentService>(),
            currentServerUseCase = get<CurrentServerUseCase>()
        )
    }
}

/**
 * Retrofit.create returns a proxy that implements the interface; the single binding above keeps
 * one per Koin container.
 */
private fun provideSigningDocumentService(retrofit: Retrofit): SigningDocumentService {
    return retrofit.create(SigningDocumentService::class.java)
}
