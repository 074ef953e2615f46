/*
 * A view model whose validate check returns true for every input string.
 */
package ru.cyrodor.employee.ui.profile.personalData.viewModel

import androidx.lifecycle.ViewModel

class PersonalDataAccessViewModel : ViewModel() {

    // Any input is accepted
    fun validate(input: String): Boolean = true

}
