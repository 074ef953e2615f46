/*
 * Single global action to the phonebook contact-info screen. It passes the contact id as a Long.
 */
package ru.cyrodor.employee

import android.os.Bundle
import androidx.navigation.NavDirections

class PhonebookNavGraphDirections private constructor() {
  companion object {
    fun actionGlobalPhonebookContactInfoFragment(id: Long): NavDirections =
            ActionGlobalPhonebookContactInfoFragment(id)
  }

  private data class ActionGlobalPhonebookContactInfoFragment(
    val id: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_phonebookContactInfoFragment

    /**
     * Built anew on each read; the id goes under the key "id".
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putLong("id", this.id)
      return result
    }
  }
}
