/*
 * Holds one employee's contact card for a screen. init stores the id and subscribes to the use
 * case's employee flow, turning each distinct non-null record into a ContactInfo with its phones
 * and parent departments, and publishes it through a read-only StateFlow. setFavorite depends on
 * init having run first: until then id is null and the launched coroutine does nothing.
 */
package ru.cyrodor.employee.ui.phonebook.contact.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.cyrodor.employee.domain.phonebook.usecase.PhonebookUseCase
import ru.cyrodor.employee.ui.phonebook.contact.model.ContactInfo

class PhonebookContactViewModel(
    private val phonebookUseCase: PhonebookUseCase
) : ViewModel() {

    private var id: Long? = null

    /**
     * Starts as null, so collectors see null until the first matching employee has been mapped;
     * the public property below exposes it read-only.
     */
    private val _contactInfo = MutableStateFlow<ContactInfo?>(null)
    val contactInfo: StateFlow<ContactInfo?> = _contactInfo.asStateFlow()

    fun init(id: Long) {
        this.id = id
        phonebookUseCase.getEmployeeById(id).distinctUntilChanged().filterNotNull()
            .map {
                ContactInfo(
                    it.employee,
                    it.phones,
                    phonebookUseCase.getParentDepartments(it.employee.departmentId)
                )
            }
            .onEach {
                _contactInfo.value = it
            }
            .launchIn(viewModelScope)
    }

    fun setFavorite(isFavorite: Boolean) {
        viewModelScope.launch {
            id?.let { phonebookUseCase.updateFavorite(it, isFavorite) }
        }
    }

}
