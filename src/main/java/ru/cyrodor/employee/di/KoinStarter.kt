/*
 * Starts Koin for the application with the Android context and the full set of feature modules, so
 * their definitions can be resolved through get() and inject().
 */
package ru.cyrodor.employee.di

import android.app.Application

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

import ru.cyrodor.employee.di.modules.authModule
import ru.cyrodor.employee.di.modules.beginnerModule
import ru.cyrodor.employee.di.modules.cardModule
import ru.cyrodor.employee.di.modules.coreModule
import ru.cyrodor.employee.di.modules.documentsModule
import ru.cyrodor.employee.di.modules.eventModule
import ru.cyrodor.employee.di.modules.feedbackModule
import ru.cyrodor.employee.di.modules.homeScreenModule
import ru.cyrodor.employee.di.modules.loginModule
import ru.cyrodor.employee.di.modules.networkModule
import ru.cyrodor.employee.di.modules.payslipModule
import ru.cyrodor.employee.di.modules.phonebookModule
import ru.cyrodor.employee.di.modules.pinCodeModule
import ru.cyrodor.employee.di.modules.privilegesModule
import ru.cyrodor.employee.di.modules.profileModule
import ru.cyrodor.employee.di.modules.signingDocumentModule
import ru.cyrodor.employee.di.modules.storiesModule
import ru.cyrodor.employee.di.modules.vacationModule

/**
 * Every module that must be registered; a definition requested through get() in one module has to
 * come from a module in this list, or resolution fails at runtime.
 */
private val modules = listOf(

    coreModule,
    networkModule,

    loginModule,
    authModule,

    homeScreenModule,
    documentsModule,

    cardModule,
    profileModule,
    privilegesModule,

    beginnerModule,
    feedbackModule,

    pinCodeModule,
    payslipModule,
    eventModule,
    phonebookModule,
    vacationModule,
    storiesModule,
    signingDocumentModule
)

/**
 * Meant to be called once from the Application; startKoin throws if a global Koin instance is
 * already running.
 */
fun Application.initKoin() {

    startKoin {

        androidContext(this@initKoin)

        modules(modules)

    }

}
