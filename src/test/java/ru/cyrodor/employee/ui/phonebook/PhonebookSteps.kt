package ru.cyrodor.employee.ui.phonebook

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.android.controller.ActivityController
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.data.phonebook.db.PhonebookDatabase
import ru.cyrodor.employee.ui.homeScreen.waitFor as waitForValue
import ru.cyrodor.employee.ui.main.MainActivity

// Steps the phonebook tests share: the app started signed in, the phonebook opened from the home
// menu, and the screen waited on while the sync and Room work on their own threads.

/** Settles until [condition] holds; fails with the screen after [ms]. */
fun AppRule.waitFor(what: String, ms: Long = 20_000, condition: () -> Boolean) {
    waitForValue(what, ms) { condition().takeIf { it } }
}

/** Starts the app signed in (its start runs the phonebook sync) and taps the home menu's Phonebook. */
fun AppRule.openPhonebookFromHome(): ActivityController<MainActivity> {
    val controller = launchSignedIn()
    click(id = "phonebook")
    return controller
}

/** Opens the phonebook from home once the first sync has filled it. */
fun AppRule.openPhonebook(): ActivityController<MainActivity> {
    val controller = openPhonebookFromHome()
    waitFor("the first sync") { hasText("Logistics") }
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
