/*
 * Declares the payslip feature's Koin bindings: the view model and use case are new per request,
 * while the cache and Retrofit service are shared singletons. The mock check runs once, when the
 * module is built, so whether PayslipRepository is fake or real is fixed from then on.
 */
package ru.cyrodor.employee.di.modules

import org.koin.dsl.module
import retrofit2.Retrofit
import ru.cyrodor.employee.data.payslip.cache.PayslipCache
import ru.cyrodor.employee.data.payslip.cache.PayslipCacheImpl
import ru.cyrodor.employee.data.payslip.fakeRepository.FakePayslipRepository
import ru.cyrodor.employee.data.payslip.fakeRepository.PayslipAssets
import ru.cyrodor.employee.data.payslip.repository.PayslipRepositoryImpl
import ru.cyrodor.employee.data.payslip.service.PayslipService
import ru.cyrodor.employee.di.ApiModuleType
import ru.cyrodor.employee.di.MockConfig
import ru.cyrodor.employee.domain.payslip.repository.PayslipRepository
import ru.cyrodor.employee.domain.payslip.usecase.PayslipUseCase
import ru.cyrodor.employee.ui.payslip.viewModel.PayslipMainViewModel

fun providePayslipService(retrofit: Retrofit): PayslipService {
    return retrofit.create(PayslipService::class.java)
}

val payslipModule = module {
    factory { PayslipMainViewModel(get(), get()) }
    factory { PayslipUseCase(get()) }
    single<PayslipCache> { PayslipCacheImpl() }
    single { providePayslipService(get()) }
    // Условное подключение заглушки или реального репозитория
    if (MockConfig.isModuleMocked(ApiModuleType.Payslip)) {
        // PayslipAssets is bound only in this branch, so resolving it with mocking off fails.
        single { PayslipAssets(get()) }
        factory<PayslipRepository>{ FakePayslipRepository(get(), get()) }
    } else {
        factory<PayslipRepository>{ PayslipRepositoryImpl(get(), get()) }
    }
}
