/*
 * Builds NavDirections for the phonebook main screen. Companion factories wrap the arguments in
 * private data classes whose arguments getters build a fresh Bundle under the keys "id" and
 * "forceShowEmployees" on every read, paired with a fixed action id. The global contact-info
 * action is delegated to PhonebookNavGraphDirections rather than built here.
 */
package ru.cyrodor.employee.ui.phonebook.main.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.PhonebookNavGraphDirections
import ru.cyrodor.employee.R

class PhonebookMainFragmentDirections private constructor() {
  private data class ToPhonebookContactInfoFragment(
    val id: Long
  ) : NavDirections {
    override val actionId: Int = R.id.to_phonebookContactInfoFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("id", this.id)
        return result
      }
  }

  private data class ToPhonebookSection(
    val id: Long,
    val forceShowEmployees: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_phonebookSection

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("id", this.id)
        result.putBoolean("forceShowEmployees", this.forceShowEmployees)
        return result
      }
  }

  companion object {
    /**
     * forceShowEmployees defaults to false, so toPhonebookSection(5) yields a bundle with id 5 and
     * forceShowEmployees false.
     */
    public fun toPhonebookSection(id: Long, forceShowEmployees: Boolean = false): NavDirections =
        ToPhonebookSection(id, forceShowEmployees)

    public
        fun toPhonebookContactInfoFragment(id: Long): NavDirections = ToPhonebookContactInfoFragment(id)

    public
        fun actionGlobalPhonebookContactInfoFragment(id: Long): NavDirections =
        PhonebookNavGraphDirections.actionGlobalPhonebookContactInfoFragment(id)
  }
}
