/*
 * Koin module that wires the feedback feature: the service is built from a Retrofit instance
 * supplied by another loaded module, and the repository, use case and five view models resolve
 * their constructor arguments by type when first requested.
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import ru.cyrodor.employee.data.feedback.repository.FeedbackRepositoryImpl
import ru.cyrodor.employee.data.feedback.service.FeedbackService
import ru.cyrodor.employee.domain.feedback.repository.FeedbackRepository
import ru.cyrodor.employee.domain.feedback.usecase.FeedbackUseCase
import ru.cyrodor.employee.ui.feedback.hotline.create.viewModel.HotlineNewRequestViewModel
import ru.cyrodor.employee.ui.feedback.hotline.history.viewModel.HotlineRequestsHistoryViewModel
import ru.cyrodor.employee.ui.feedback.hotline.info.viewModel.HotlineRequestInfoViewModel
import ru.cyrodor.employee.ui.feedback.hotline.rating.viewModel.HotlineRatingViewModel
import ru.cyrodor.employee.ui.feedback.support.viewmodel.SupportViewModel

val feedbackModule = module {
    // Each get() is matched by constructor parameter type, so a changed constructor needs a
    // matching definition in a loaded module or creation fails at runtime.
    viewModel { SupportViewModel(get(), get(), get()) }
    viewModel { HotlineNewRequestViewModel(get(), get()) }
    viewModel { HotlineRequestsHistoryViewModel(get(), get()) }
    viewModel { HotlineRequestInfoViewModel(get(), get()) }
    viewModel { HotlineRatingViewModel(get(), get()) }

    single { provideFeedbackService(get()) }

    single { FeedbackUseCase(get()) }

    // Registered under the interface type only, so requests for FeedbackRepository resolve here,
    // while requests for FeedbackRepositoryImpl find no definition.
    single<FeedbackRepository> { FeedbackRepositoryImpl(get()) }
}

/**
 * Retrofit's reified create extension builds the FeedbackService implementation from its annotated
 * interface.
 */
private fun provideFeedbackService(retrofit: Retrofit) = retrofit.create<FeedbackService>()
