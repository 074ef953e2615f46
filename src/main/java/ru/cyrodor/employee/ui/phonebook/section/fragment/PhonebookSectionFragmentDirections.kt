/*
 * Builds navigation requests that leave the phonebook section screen, one opening the contact info
 * screen and one reopening the section screen itself, for example with another section id. Each
 * request pairs an action id from R with a Bundle that is built anew on every read of arguments.
 * Its keys must match what the destination parses, such as "id" and "forceShowEmployees" read by
 * PhonebookSectionFragmentArgs.fromBundle. The private constructor and private classes leave the
 * companion functions as the only way to get these requests.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.PhonebookNavGraphDirections
import ru.cyrodor.employee.R

class PhonebookSectionFragmentDirections private constructor() {
    private data class ToPhonebookContactInfoFragment(
        val id: Long
    ) : NavDirections {
        override val actionId: Int = R.id.to_phonebookContactInfoFragment

        override val arguments: Bundle
                @Suppress("CAST_NEVER_SUCCEEDS")
                get() {
                    val result = Bundle()
                    result.putLong("id", this.id)
                    return result
                }

    }

    private data class ActionPhonebookSectionFragmentSelf(
        val id: Long,
        val forceShowEmployees: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_phonebookSectionFragment_self

        override val arguments: Bundle
                @Suppress("CAST_NEVER_SUCCEEDS")
                get() {
                    val result = Bundle()
                    result.putLong("id", this.id)
                    result.putBoolean("forceShowEmployees", this.forceShowEmployees)
                    return result
                }

    }

    companion object {
        fun toPhonebookContactInfoFragment(id: Long): NavDirections =
            ToPhonebookContactInfoFragment(id)

        fun actionPhonebookSectionFragmentSelf(id: Long, forceShowEmployees: Boolean = false):
                NavDirections = ActionPhonebookSectionFragmentSelf(id, forceShowEmployees)

        /**
         * Delegates to PhonebookNavGraphDirections, so this action's id and argument keys are
         * defined there, not in this class.
         */
        fun actionGlobalPhonebookContactInfoFragment(id: Long): NavDirections =
            PhonebookNavGraphDirections.actionGlobalPhonebookContactInfoFragment(id)
    }
}
