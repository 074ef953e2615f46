/*
 * Passes the phonebook caller-ID description cancel event to aReport each time this callback is
 * invoked.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport

private object CallerIdRequestDialogCancel : () -> Unit {
    override fun invoke() {
        Event.PhonebookCallerIdDescriptionCancel.aReport()
    }
}
