/*
 * Wraps one fixed fragment as a no-argument function that always returns it.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.fragment.app.Fragment

class FragmentGetter (
    private val fragment: Fragment,
): ()-> Fragment {
    override fun invoke() = fragment
}
