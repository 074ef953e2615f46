/*
 * Loads an employee's personal data (contacts split into phones and emails, documents, addresses
 * and family) from ProfileUseCase and exposes each section as a StateFlow. Each section moves from
 * Loading to Success with mapped items, or to Error. Every section keeps its own Job, so reloading
 * it cancels the previous request. Failures go through setError, which shows ordinary errors via
 * ErrorManager and records cabinet errors in showcabinetNotFoundState. The init block watches that
 * flag and cancels all running loads, and nothing loads until init(context) is called.
 */
package ru.cyrodor.employee.ui.profile.personalData.viewModel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.errorExtensions.isCabinetError
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.profile.dto.personal.ContactType
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCase
import ru.cyrodor.employee.ui.profile.personalData.mapper.PersonalDataMapper
import ru.cyrodor.employee.ui.profile.personalData.model.PersonalDataListItem
import ru.cyrodor.employee.ui.profile.personalData.model.PersonalDataType

class PersonalDataViewModel(
    private val profileUseCase: ProfileUseCase,
    private val errorManager: ErrorManager,
) : ViewModel() {

    /**
     * Every section starts as Loading, so the screen shows progress until init(context) starts the
     * requests. Phones and emails are both filled by the single request in loadContacts.
     */
    private val _phonesState = MutableStateFlow<PersonalDataState<List<PersonalDataListItem>>>(PersonalDataState.Loading)
    val phonesState = _phonesState.asStateFlow()

    private val _emailsState = MutableStateFlow<PersonalDataState<List<PersonalDataListItem>>>(PersonalDataState.Loading)
    val emailsState = _emailsState.asStateFlow()

    private val _documentsState = MutableStateFlow<PersonalDataState<List<PersonalDataListItem>>>(PersonalDataState.Loading)
    val documentsState = _documentsState.asStateFlow()

    private val _addressesState = MutableStateFlow<PersonalDataState<List<PersonalDataListItem>>>(PersonalDataState.Loading)
    val addressesState = _addressesState.asStateFlow()

    private val _familyState = MutableStateFlow<PersonalDataState<List<PersonalDataListItem>>>(PersonalDataState.Loading)
    val familyState = _familyState.asStateFlow()

    /**
     * Only setError writes this flag, so the UI can react to a missing cabinet without parsing
     * errors itself.
     */
    private val _showcabinetNotFoundState = MutableStateFlow(false)
    val showcabinetNotFoundState = _showcabinetNotFoundState.asStateFlow()

    private val mapper = PersonalDataMapper()

    /**
     * Holds the in-flight load for each section. A load cancels its own previous job before
     * launching a new one, and the init block can cancel all of them.
     */
    private var contactsJob: Job? = null
    private var documentsJob: Job? = null
    private var addressesJob: Job? = null
    private var familyJob: Job? = null

    /**
     * SpecialFilterFlow drops false values, including the StateFlow's initial false. Because
     * StateFlow skips equal values, a second cabinet error while the flag is already true triggers
     * no further cancel.
     */
    init {
        // Once the cabinet is reported missing, stop all pending loads
        SpecialFilterFlow(showcabinetNotFoundState)
            .onEach {
                contactsJob?.cancel()
                documentsJob?.cancel()
                addressesJob?.cancel()
                familyJob?.cancel()
            }.launchIn(viewModelScope)
    }

    /**
     * Launches the four loads concurrently and returns at once. Only the documents, addresses and
     * family mappers need the context.
     */
    fun init(context: Context) {
        loadContacts()
        loadDocuments(context)
        loadAddresses(context)
        loadFamily(context)
    }

    /**
     * Phone and email states are filled from one response, and an error marks both as Error.
     */
    fun loadContacts() {
        contactsJob?.cancel()
        contactsJob = viewModelScope.launch {
            _phonesState.value = PersonalDataState.Loading
            _emailsState.value = PersonalDataState.Loading

            // The when yields the data on Success and null after handling an Error, so the ?.let
            // below runs only for a successful response.
            when (val response = profileUseCase.getPersonalContacts()) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    setError(response.errorManagerError, _phonesState, _emailsState)
                    null
                }
            }?.let { data ->
                val items = data.filter { !it.isMissingData }.groupBy { it.type }
                    .mapValues {
                        // Contacts with isMissingData are dropped and the rest are grouped by
                        // type. Types other than PHONE and EMAIL map to null and are never read.
                        // If every phone maps to null, the phone list is empty rather than the
                        // placeholder, since only a missing key falls back.
                        when (it.key) {
                            ContactType.PHONE -> it.value.mapNotNull { contact -> mapper.mapToPhoneUiModel(contact) }

                            ContactType.EMAIL -> it.value.mapNotNull { contact -> mapper.mapToEmailUiModel(contact) }

                            else -> null
                        }
                    }

                // For example, two phones and no email give phones a two-item list and emails the
                // single Empty item.
                _phonesState.value = PersonalDataState.Success(
                    items[ContactType.PHONE] ?: getEmptyListItem(PersonalDataType.PHONE)
                )
                _emailsState.value = PersonalDataState.Success(
                    items[ContactType.EMAIL] ?: getEmptyListItem(PersonalDataType.EMAIL)
                )
            }
        }
    }

    /**
     * Each document maps to a list of items, and these are flattened in response order. An empty
     * result shows the DOCUMENTS placeholder instead of an empty list.
     */
    fun loadDocuments(context: Context) {
        documentsJob?.cancel()
        documentsJob = viewModelScope.launch {
            _documentsState.value = PersonalDataState.Loading

            when (val response = profileUseCase.getPersonalDocuments()) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    setError(response.errorManagerError, _documentsState)
                    null
                }
            }?.let { data ->
                val items = data.map { mapper.mapToDocUiModel(context, it) }.flatten()
                _documentsState.value = PersonalDataState.Success(items.takeIf { it.isNotEmpty() } ?: getEmptyListItem(PersonalDataType.DOCUMENTS))
            }
        }
    }

    /**
     * Follows the same steps as loadDocuments, with the ADDRESS placeholder.
     */
    fun loadAddresses(context: Context) {
        addressesJob?.cancel()
        addressesJob = viewModelScope.launch {
            _addressesState.value = PersonalDataState.Loading

            when (val response = profileUseCase.getPersonalAddress()) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    setError(response.errorManagerError, _addressesState)
                    null
                }
            }?.let {
                val items = it.map { mapper.mapToAddressUiModel(context, it) }.flatten()
                _addressesState.value = PersonalDataState.Success(items.takeIf { it.isNotEmpty() } ?: getEmptyListItem(PersonalDataType.ADDRESS))
            }
        }
    }

    /**
     * Follows the same steps as loadDocuments, with the FAMILY placeholder.
     */
    fun loadFamily(context: Context) {
        familyJob?.cancel()
        familyJob = viewModelScope.launch {
            _familyState.value = PersonalDataState.Loading

            when (val response = profileUseCase.getPersonalFamily()) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    setError(response.errorManagerError, _familyState)
                    null
                }
            }?.let {
                val items = it.map { mapper.mapToFamilyUiModel(context, it) }.flatten()
                _familyState.value = PersonalDataState.Success(items.takeIf { it.isNotEmpty() } ?: getEmptyListItem(PersonalDataType.FAMILY))
            }
        }
    }

    /**
     * A cabinet error is not shown; it only raises the flag, which cancels every load. In both
     * cases each given state becomes Error. For example, a cabinet error in loadContacts sets the
     * flag to true and marks phones and emails as Error.
     */
    private fun setError(err: ErrorManagerError, vararg states: MutableStateFlow<PersonalDataState<List<PersonalDataListItem>>>) {
        err.isCabinetError().also {
            if (!it) errorManager.showError(err)
            // The flag is written on every error, so a later non-cabinet error resets it to false.
            _showcabinetNotFoundState.value = it
        }
        states.forEach { state ->
            state.value = PersonalDataState.Error
        }
    }

    /**
     * Returns a one-item list carrying the section's icon, shown in place of an empty section.
     */
    private fun getEmptyListItem(type: PersonalDataType) = listOf(PersonalDataListItem.Empty(type.icon))
}
