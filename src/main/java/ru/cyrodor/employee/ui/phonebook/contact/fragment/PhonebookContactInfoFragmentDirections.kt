/*
 * Supplies the navigation actions available from the contact info screen. A private data class
 * packs a section id and a forceShowEmployees flag into a Bundle for the
 * to_phonebookSectionFragment action. Companion factories expose it only as NavDirections. The
 * global action to another contact screen is delegated to PhonebookNavGraphDirections.
 */
package ru.cyrodor.employee.ui.phonebook.contact.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.PhonebookNavGraphDirections
import ru.cyrodor.employee.R

class PhonebookContactInfoFragmentDirections private constructor() {
    private data class ToPhonebookSectionFragment(
        val id: Long,
        val forceShowEmployees: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.to_phonebookSectionFragment

        /**
         * Builds a new Bundle on every access.
         */
        override val arguments: Bundle
            get() {
                val __outBundle = Bundle()
                __outBundle.putLong("id", this.id)
                __outBundle.putBoolean("forceShowEmployees", this.forceShowEmployees)
                return __outBundle
            }
    }

    companion object {
        /**
         * For example, toPhonebookSectionFragment(5) produces id 5 with forceShowEmployees false.
         */
        fun toPhonebookSectionFragment(id: Long, forceShowEmployees: Boolean = false): NavDirections
                = ToPhonebookSectionFragment(id, forceShowEmployees)

        fun actionGlobalPhonebookContactInfoFragment(id: Long): NavDirections
                = PhonebookNavGraphDirections.actionGlobalPhonebookContactInfoFragment(id)
    }
}
