/*
 * Lets a picker option build its display title from a Context.
 */
package ru.cyrodor.employee.ui.core.models

import android.content.Context

interface PickerButtonItem {
    fun getTitle(context: Context): String
}
