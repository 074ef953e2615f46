/*
 * Loads the privileges of one group and shows them in two screen modes, a default list and a
 * search view. Calling init stores the group and starts a load that writes the list into
 * privilegesListState and the load outcome into defaultState. uiState follows defaultState or
 * searchState depending on screenState. searchResultsState joins the loaded list with the
 * debounced query, filters it, and updates searchState along the way. init must run before any
 * load, and entering or leaving search always clears the query.
 */
package ru.cyrodor.employee.ui.privileges.list.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.processSingleEventError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroup
import ru.cyrodor.employee.domain.privilege.usecase.PrivilegeUseCase
import ru.cyrodor.employee.ui.privileges.general.model.ScreenState
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeModel
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeSearchModel

class PrivilegesListViewModel(
    private val useCase: PrivilegeUseCase,
    private val errorManager: ErrorManager,
) : EffectViewModel<PrivilegesInfoEffect>() {

    companion object {
        /**
         * Debounce in milliseconds: typing "abc" quickly yields one search 300 ms after the last
         * keystroke.
         */
        const val SEARCH_DELAY = 300L
    }

    /**
     * Assigned only in init and read by loadPrivileges, so a load before init throws.
     */
    private lateinit var group: PrivilegeGroup

    /**
     * Only a non-empty successful load writes this; errors and empty results keep the previous
     * list.
     */
    private val privilegesListState = MutableStateFlow<List<PrivilegeModel>>(listOf())

    private val _searchFlow = MutableStateFlow("")

    /**
     * Current search query
     */
    val searchFlow: StateFlow<String> = _searchFlow.asStateFlow()

    private val _screenState = MutableStateFlow(ScreenState.DEFAULT)
    val screenState: StateFlow<ScreenState> = _screenState.asStateFlow()

    /**
     * Written only by the searchResultsState pipeline, so it changes only while that flow is
     * collected (Lazily).
     */
    private val searchState = MutableStateFlow<UiState>(UiState.Search.Empty)
    private val defaultState = MutableStateFlow<UiState>(UiState.Loading)

    /**
     * Builds ui state depends on screen state
     */
    val uiState = _screenState.flatMapLatest { screenState ->
        if (screenState == ScreenState.DEFAULT) defaultState else searchState
    }
        .stateIn(viewModelScope, SharingStarted.Lazily, UiState.Loading)

    /**
     * Builds search results state
     */
    val searchResultsState = privilegesListState
        .combine(searchFlow.debounce(SEARCH_DELAY)) { privilegesList, searchQuery ->
            performSearch(privilegesList, searchQuery) to searchQuery
        }
        .onEach { (results, searchQuery) ->
            searchState.value = when {
                // A blank query such as "  " reports Empty before the results are checked,
                // although performSearch still ran on it.
                searchQuery.isBlank() -> UiState.Search.Empty
                results.isEmpty() -> UiState.Search.NotFound
                else -> UiState.Search.Result
            }
        }
        .map { it.first }
        .stateIn(viewModelScope, SharingStarted.Lazily, listOf())

    fun init(privGroup: PrivilegeGroup) {
        group = privGroup
        loadPrivileges()
    }

    fun setSearchQuery(text: String) {
        _searchFlow.value = text
    }

    fun onSearchClick() {
        _screenState.value = ScreenState.SEARCH
        // Clearing the query on entry means search starts from the Empty state once the debounce
        // passes.
        _searchFlow.value = ""
    }

    fun onCloseClick() {
        _screenState.value = ScreenState.DEFAULT
        _searchFlow.value = ""
    }

    fun openDetails(
        privilege: PrivilegeModel,
        buttonClicked: PrivilegeButtonEnum,
    ) {
        // Hands the chosen privilege and the pressed button to setEffect as a
        // PrivilegesInfoEffect.
        setEffect(PrivilegesInfoEffect.OpenPrivilegeDetails(privilege, buttonClicked))
    }

    private fun loadPrivileges(dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatcher) {
            defaultState.emit(UiState.Loading)
            val response = useCase.receivePrivilegesByGroup(group)
            // On Error the branch reports it, sets Error and yields null, so the elvis below ends
            // the coroutine early.
            val privilegesList = when (response) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    errorManager.processSingleEventError(response.errorManagerError)
                    defaultState.value = UiState.Error
                    null
                }
            } ?: return@launch

            // An empty success shows Empty and leaves privilegesListState as it was.
            if (privilegesList.isNotEmpty()) {
                privilegesListState.value = privilegesList
                defaultState.emit(UiState.Success)
            } else {
                defaultState.emit(UiState.Empty)
            }
        }
    }

    /**
     * Keeps items whose searchForText accepts the query and wraps each with that query in a
     * PrivilegeSearchModel.
     */
    private fun performSearch(
        privilegesList: List<PrivilegeModel>,
        query: String,
    ) = privilegesList
        .filter { it.searchForText(query) }
        .map { PrivilegeSearchModel(it, query) }

}
