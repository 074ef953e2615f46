/*
 * Drives the phonebook main screen by merging sync state with a locally set mode into uiState.
 * Entering Default or Search rewrites the shared search data. That search data, debounced, drives
 * the employee query behind contacts. The chosen tab sits in a plain field and reaches the filter
 * only through setSearch or a Search emission.
 */
package ru.cyrodor.employee.ui.phonebook.main.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal
import ru.cyrodor.employee.data.phonebook.repository.SyncState
import ru.cyrodor.employee.data.phonebook.sync.PhonebookDataSync
import ru.cyrodor.employee.domain.phonebook.usecase.PhonebookUseCase
import ru.cyrodor.employee.ui.phonebook.main.viewModel.UiState.Default
import ru.cyrodor.employee.ui.phonebook.model.PhonebookSearchData
import ru.cyrodor.employee.ui.phonebook.model.SearchFilter

class PhonebookMainViewModel(
    private val phonebookUseCase: PhonebookUseCase,
    private val phonebookDataSync: PhonebookDataSync
) : ViewModel() {

    private val idleState: MutableStateFlow<UiState> = MutableStateFlow(Default)

    /**
     * Sync state wins here: while sync is loading or failed, idleState is ignored, and once sync
     * is Idle the last idleState value shows again.
     */
    val uiState: StateFlow<UiState> = phonebookDataSync.phonebookSyncState
        .combine(idleState) { syncState, idle ->
            when (syncState) {
                is SyncState.Loading -> UiState.Loading
                is SyncState.Error -> UiState.Error
                is SyncState.Idle -> idle
            }
        }
        .onEach { uiState ->
            when (uiState) {
                is Default -> {
                    // Collection starts lazily on the first subscriber, so this runs only after
                    // _search below is initialized; returning to Default clears the query and
                    // shows favorites.
                    _search.update { it.copy(query = "", filter = SearchFilter.Favorites) }
                }
                is UiState.Search -> {
                    // Reads the tab at emission time, so a later setTab changes nothing until
                    // setSearch or the next Search emission.
                    _search.update { it.copy(filter = getCurrentTab().searchFilter) }
                }
                else -> {}
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, Default)

    private val _search: MutableStateFlow<PhonebookSearchData> = MutableStateFlow(PhonebookSearchData())
    val search: StateFlow<PhonebookSearchData> = _search
        .asStateFlow()

    val departments: StateFlow<List<PhonebookDepartment>> = phonebookUseCase.getDepartmentDescendants(department = null)
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    val contacts: StateFlow<List<EmployeeMinimal>> = search
        .debounce(SEARCH_DEBOUNCE)
        .flatMapLatest {
            phonebookUseCase.getEmployeesByDepartmentIds(
                department = null,
                searchFavorite = it.isSearchFavorites(),
                search = it.query
            )
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Plain field, not a flow: setting it alone neither updates search nor reruns the contacts
     * query.
     */
    private var currentTab = FilterTab.SECTIONS

    fun getCurrentTab(): FilterTab {
        return currentTab
    }

    fun startPhonebookSync() {
        phonebookDataSync.startDataSync(forced = true)
    }

    fun setSearchQuery(query: String?) {
        _search.update { it.copy(query = query) }
    }

    fun setDefault() {
        // Resets search directly because a StateFlow skips equal values, so if idleState is
        // already Default nothing reaches uiState's onEach.
        _search.update {
            it.copy(query = "", filter = SearchFilter.Favorites)
        }
        idleState.value = Default
    }

    fun setSearch() {
        _search.update {
            it.copy(filter = currentTab.searchFilter)
        }
        idleState.value = UiState.Search
    }

    fun setTab(tab: FilterTab) {
        currentTab = tab
    }

    companion object {
        private const val SEARCH_DEBOUNCE = 300L
    }
}
