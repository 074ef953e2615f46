/*
 * Dismisses the grandparent fragment's dialog if that grandparent is a DialogFragment; otherwise
 * does nothing.
 */
package ru.cyrodor.employee.core.utilities.fragmentExtensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

fun Fragment.closeDialog() {
    (parentFragment?.parentFragment as? DialogFragment)?.dialog?.dismiss()
}
