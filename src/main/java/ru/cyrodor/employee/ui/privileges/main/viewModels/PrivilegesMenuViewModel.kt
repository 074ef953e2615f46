/*
 * ViewModel for the privileges menu screen that loads privilege groups and the full privilege
 * list, filters that list by a debounced search query, and decides whether the order-privilege
 * control is shown. init starts both loads in parallel and drives defaultState through Loading to
 * Error, Empty or Menu. The search pipeline writes searchState, and screenState picks which of the
 * two states uiState mirrors. Navigation leaves through setEffect as List or Details events.
 */
package ru.cyrodor.employee.ui.privileges.main.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.async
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
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroupDto
import ru.cyrodor.employee.domain.privilege.usecase.PrivilegeUseCase
import ru.cyrodor.employee.ui.privileges.general.model.ScreenState
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeModel
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeSearchModel
import ru.cyrodor.employee.ui.privileges.main.models.CanOrderPrivilegeState

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class PrivilegesMenuViewModel(
    private val privilegeUseCases: PrivilegeUseCase, private val errorManager: ErrorManager
) : EffectViewModel<PrivilegeNavigationEvent>() {

    /**
     * Source for every search; it stays empty until both network responses in init succeed, so
     * searching earlier finds nothing.
     */
    private val privilegesListState = MutableStateFlow(emptyList<PrivilegeModel>())
    private val _groupsState = MutableStateFlow<List<PrivilegeGroupDto>>(emptyList())

    val groupsState = _groupsState.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    /**
     * Holds the menu side of the screen, while searchState holds the search side; only one of them
     * is visible through uiState at a time.
     */
    private val defaultState = MutableStateFlow<UiState>(UiState.Loading)
    private val searchState = MutableStateFlow<UiState>(UiState.Search.Empty)
    private val _screenState = MutableStateFlow(ScreenState.DEFAULT)
    val screenState = _screenState.asStateFlow()
    /**
     * flatMapLatest drops the previous source on each screen switch, so uiState follows only the
     * currently selected state flow.
     */
    val uiState = screenState
        .flatMapLatest {
            if (it == ScreenState.DEFAULT) defaultState else searchState
        }
        .stateIn(
            viewModelScope, SharingStarted.Lazily, UiState.Loading
        )
    /**
     * Because of SharingStarted.Lazily, onEach runs only after something collects
     * searchResultState, so searchState stays Search.Empty until then. Typing "ab" and then "abc"
     * within 300 ms searches only "abc". A blank query gives Search.Empty, a query with no matches
     * gives NotFound, and anything else gives Result.
     */
    val searchResultState =
        privilegesListState.combine(searchQuery.debounce(SEARCH_DELAY)) { list, search ->
            Pair(performSearch(list, search), search)
        }.onEach { (result, search) ->
            searchState.value =
                if (search.isBlank()) UiState.Search.Empty else if (result.isEmpty()) UiState.Search.NotFound else UiState.Search.Result
        }.map { it.first }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    private val _canOrderPrivilege = MutableStateFlow<CanOrderPrivilegeState>(CanOrderPrivilegeState.Idle)
    /**
     * Hides the control while the screen shows an error or any search state. For example,
     * Success(true) during search becomes Gone and returns once uiState leaves search.
     */
    val canOrderPrivilege = _canOrderPrivilege.combine(
        uiState
    ) { canOrderState, uiState -> if (uiState is UiState.Error || uiState is UiState.Search) CanOrderPrivilegeState.Gone else canOrderState }
        .stateIn(
            viewModelScope, SharingStarted.Lazily, CanOrderPrivilegeState.Idle
        )

    companion object {
        const val SEARCH_DELAY = 300L
    }

    /**
     * The can-order check runs on viewModelScope's own dispatcher, and only the two list loads use
     * the given dispatcher.
     */
    fun init(dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        initCanOrderPrivilege()
        viewModelScope.launch(dispatcher) {
            defaultState.emit(UiState.Loading)

            val responseAcceptablePrivilegesDeferred =
                async { privilegeUseCases.receiveAcceptablePrivileges() }
            val responseAllPrivilegesDeferred = async { privilegeUseCases.receiveAllPrivileges() }

            // Acceptable groups are awaited first. If they fail, the all-privileges result is
            // never awaited and the screen shows the first error only.
            val groups: List<PrivilegeGroupDto>? = when (val res = responseAcceptablePrivilegesDeferred.await()) {
                is ApiResponse.Success -> res.data
                is ApiResponse.Error -> {
                    errorManager.processSingleEventError(res.errorManagerError)
                    defaultState.emit(UiState.Error)
                    null
                }
            }
            groups ?: return@launch

            val privileges: List<PrivilegeModel>? = when (val res = responseAllPrivilegesDeferred.await()) {
                is ApiResponse.Success -> res.data
                is ApiResponse.Error -> {
                    errorManager.processSingleEventError(res.errorManagerError)
                    defaultState.emit(UiState.Error)
                    null
                }
            }
            // If this second load fails, groups that were already fetched are not published to
            // groupsState.
            privileges ?: return@launch

            // With no groups the menu shows Empty, but the list is still filled so search keeps
            // working; groupsState keeps its previous value.
            if (groups.isEmpty()) {
                defaultState.emit(UiState.Empty)
                privilegesListState.value = privileges
                return@launch
            }

            // Groups are published before Menu, so the menu never renders with a stale group list.
            _groupsState.emit(groups)
            defaultState.emit(UiState.Menu)
            privilegesListState.value = privileges
        }
    }


    /**
     * On failure the error is shown and the control is hidden (Gone). On success a null payload
     * counts as false, so only a true result allows ordering.
     */
    fun initCanOrderPrivilege() {
        viewModelScope.launch {
            _canOrderPrivilege.value = CanOrderPrivilegeState.Loading
            val canOrderResponse = privilegeUseCases.canOrderPrivilege()
            val canOrder = when (canOrderResponse) {
                is ApiResponse.Error -> {
                    errorManager.showError(canOrderResponse.errorManagerError)
                    _canOrderPrivilege.value = CanOrderPrivilegeState.Gone
                    return@launch
                }

                is ApiResponse.Success -> canOrderResponse.data
            } ?: false
            _canOrderPrivilege.value = CanOrderPrivilegeState.Success(canOrder)

        }
    }

    fun setSearchQuery(text: String) {
        _searchQuery.value = text
    }


    /**
     * Clearing the query on each switch starts every search from scratch; after the debounce,
     * searchState falls back to Search.Empty.
     */
    fun onSearchClick() {
        _screenState.value = ScreenState.SEARCH
        _searchQuery.value = ""
    }

    fun onCloseClick() {
        _screenState.value = ScreenState.DEFAULT
        _searchQuery.value = ""
    }

    fun openPrivilegeList(group: PrivilegeGroup) {
        setEffect(PrivilegeNavigationEvent.List(group))
    }

    fun openPrivilegeDetails(
        privilege: PrivilegeModel, buttonClicked: PrivilegeButtonEnum
    ) {
        setEffect(PrivilegeNavigationEvent.Details(privilege, buttonClicked))
    }

    /**
     * Each match is wrapped together with the query that found it; whether a model matches is
     * decided entirely by searchForText.
     */
    private fun performSearch(
        list: List<PrivilegeModel>, query: String
    ): List<PrivilegeSearchModel> =
        list.filter { it.searchForText(query) }.map { model ->
            PrivilegeSearchModel(model, query)
        }
}
