/*
 * Supplies a fragment's arguments bundle on demand, throwing IllegalStateException when the
 * fragment has none.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

class ArgumentsGetter (
    private val fragment: Fragment
):  () -> Bundle {
    override fun invoke() =
        fragment.arguments ?:
        throw IllegalStateException("Fragment $fragment has null arguments")
}
