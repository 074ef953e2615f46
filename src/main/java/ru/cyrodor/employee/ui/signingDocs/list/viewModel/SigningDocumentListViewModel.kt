/*
 * Loads signing documents, groups them by organization and exposes the picker state, screen state
 * and item list as state flows. loadList fetches through the use case, rebuilds the
 * groupedDocuments cache, picks an organization and publishes its items. setOrganizationDocuments
 * only changes the picker selection; a collector started in init reacts to it by publishing that
 * organization's cached group, so switching organizations needs no new request.
 */
package ru.cyrodor.employee.ui.signingDocs.list.viewModel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.errorExtensions.isCabinetError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentItem
import ru.cyrodor.employee.domain.signingDocs.useCase.SigningDocumentUseCase
import ru.cyrodor.employee.ui.core.models.PickerState

class SigningDocumentListViewModel(
    private val signingDocumentUseCase: SigningDocumentUseCase,
    private val errorManager: ErrorManager
) : EffectViewModel<UiEffect>() {

    private val _organizationsState =
        MutableStateFlow<PickerState<OrgData>?>(null)
    val organizationsState: StateFlow<PickerState<OrgData>?> = _organizationsState.asStateFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading(isInit = false))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _listItems = MutableStateFlow<List<SigningDocumentItem>>(emptyList())
    val listItems: StateFlow<List<SigningDocumentItem>> = _listItems.asStateFlow()

    private var listLoadingJob: Job? = null

    /**
     * Lookups match only an OrgData equal in both id and name to a key built by the last
     * successful load.
     */
    private var groupedDocuments: Map<OrgData, List<SigningDocumentItem>> = emptyMap()

    /**
     * Every non-null selection replaces the list with that organization's cached items, and an
     * organization absent from the cache gives an empty list shown as Success.
     */
    init {
        organizationsState
            .filterNotNull()
            .mapNotNull { it.selected }
            .onEach { selected ->
                val items = groupedDocuments[selected].orEmpty()
                _uiState.value = UiState.Success
                _listItems.value = items
            }
            .launchIn(viewModelScope)
    }

    fun loadList(
        init: Boolean
    ) {
        // A non-init call is ignored while a load is running; an init call cancels the running
        // load and starts over.
        val isActive = listLoadingJob?.isActive == true

        if (!init && isActive) return

        listLoadingJob?.cancel()
        listLoadingJob = viewModelScope.launch {
            _uiState.value = UiState.Loading(isInit = init)

            val result = when (val response = signingDocumentUseCase.getDocuments()) {
                // The repository's list may hold null items; they are left out.
                is ApiResponse.Success -> response.data.filterNotNull()
                is ApiResponse.Error -> {
                    // On error the list is cleared and the coroutine ends, leaving
                    // groupedDocuments and the picker as they were.
                    setError(response.errorManagerError)
                    _listItems.value = emptyList()
                    null
                }
            } ?: return@launch

            // Sorting by name before grouping keeps the groups in name order, because groupBy
            // keeps first-seen key order. For example, items from organizations B, A, B give the
            // keys A, then B.
            val grouped = result
                .sortedBy { it.organizationName }
                .groupBy { it.organizationId }
                .mapKeys { (organizationId, items) ->
                    OrgData(
                        id = organizationId,
                        name = items.firstNotNullOfOrNull { it.organizationName }
                    )
                }

            groupedDocuments = grouped

            val documentOrgs = groupedDocuments.keys.filterNotNull()
            // A kept selection that no longer matches any group is replaced by the first
            // organization that has items.
            val selected = getSelectedOrg(documentOrgs)
            val itemsForSelected = selected?.let { groupedDocuments[it] }

            // With no documents, selected is null, so the screen shows Empty while the picker
            // state keeps its previous value.
            if (itemsForSelected.isNullOrEmpty()) {
                _uiState.value = UiState.Empty
            } else {
                // A changed picker state also reaches the init collector, which sets the same
                // cached items again.
                _organizationsState.value = PickerState(
                    items = documentOrgs,
                    selected = selected
                )
                _uiState.value = UiState.Success
                _listItems.value = itemsForSelected
            }
        }
    }

    fun setOrganizationDocuments(orgData: OrgData) {
        // Does nothing before the first successful load, because the picker state is still null
        // until then.
        _organizationsState.value = _organizationsState.value?.copy(selected = orgData)
    }

    private fun getSelectedOrg(organizations: List<OrgData>): OrgData? {
        val currentSelected = organizationsState.value?.selected
        // A previous selection survives a reload only if an equal OrgData, with the same id and
        // name, is still present.
        if (currentSelected != null && currentSelected in organizations) return currentSelected

        // Otherwise the first group in name order that has documents is taken.
        return groupedDocuments.entries.firstNotNullOfOrNull { (org, docs) ->
            if (docs.isNotEmpty()) org else null
        } ?: organizations.firstOrNull()
    }

    private fun setError(error: ErrorManagerError) {
        // Cabinet errors bypass the error manager and are reported only through the flag in the
        // Error state.
        val isCabinetError = error.isCabinetError()
        if (!isCabinetError) {
            errorManager.showError(error)
        }
        _uiState.value = UiState.Error(isCabinetError = isCabinetError)
    }
}
