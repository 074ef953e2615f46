/*
 * Binds the sections layout to a fragment's current view; requireView throws unless called between
 * view creation and destruction.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.fragment.app.Fragment

import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding

class BindingProvider : (Fragment) -> FragmentPhonebookSectionsBinding {
    override fun invoke(fragment: Fragment): FragmentPhonebookSectionsBinding =
        FragmentPhonebookSectionsBinding.bind(fragment.requireView())
}
