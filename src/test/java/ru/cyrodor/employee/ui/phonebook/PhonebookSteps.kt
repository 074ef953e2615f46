package ru.cyrodor.employee.ui.phonebook

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.data.phonebook.db.PhonebookDatabase
import ru.cyrodor.employee.data.phonebook.sync.PhonebookDataSync
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.ui.generalContainer.fragment.GeneralNavContainerFragment
import ru.cyrodor.employee.ui.generalContainer.fragment.GeneralNavContainerFragmentArgs
import ru.cyrodor.employee.ui.generalContainer.model.Destination

// Steps the phonebook tests share: the app started signed in, the phonebook opened, and the screen
// waited on while the sync and Room work on their own threads.

/** Settles until [condition] holds; fails with the screen after [ms]. */
fun AppRule.waitFor(what: String, ms: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("waited for $what; screen:\n${screen()}")
        settle(500)
    }
}

/**
 * Signs in (the phonebook sync starts as a sign-in starts it) and opens the phonebook at
 * [destination] once the first sync has filled it.
 */
fun AppRule.openPhonebook(destination: Destination = Destination.Phonebook): ActivityController<AppCompatActivity> {
    signIn()
    val koin = GlobalContext.get()
    // As the app's start does with a saved sign-in: the session for the network, then the sync.
    koin.get<AuthUseCase>().authUserInfo = koin.get<KeyStore>().authUserInfo
    koin.get<PhonebookDataSync>().startDataSync()
    val controller = showPhonebook(destination)
    waitFor("the first sync") { hasText("Logistics") }
    return controller
}

/** Shows the general container with the phonebook at [destination], as the home menu or a deep link opens it. */
fun AppRule.showPhonebook(destination: Destination): ActivityController<AppCompatActivity> {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    controller.get().supportFragmentManager.beginTransaction()
        .add(android.R.id.content, GeneralNavContainerFragment().apply { arguments = GeneralNavContainerFragmentArgs(destination).toBundle() })
        .commitNow()
    settle()
    return controller
}

/** The visible TextView of [activity] that shows [text]. */
fun textView(activity: Activity, text: String): TextView {
    fun find(view: View): TextView? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    return find(activity.window.decorView) ?: throw AssertionError("no visible text '$text'")
}

/** Runs [block] on the app's phonebook database. */
fun <T> AppRule.query(block: suspend PhonebookDatabase.() -> T): T =
    runBlocking { GlobalContext.get().get<PhonebookDatabase>().block() }
