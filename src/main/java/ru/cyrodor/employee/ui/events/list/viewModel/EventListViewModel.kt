/*
 * Drives a paged event list from one SearchData flow: the query, the quick filters, the search
 * filters and the calendar selection each rewrite part of it, and each new value builds a fresh
 * Pager so paging restarts. Typed text is debounced by 300 ms and trimmed before it reaches the
 * search query. Quick filters and the calendar range exclude each other: a calendar range sets the
 * quick filter to null, and clearing the calendar restores UPCOMING. The setters only record a
 * choice; filterResultsDefault or filterResultsSearch must run afterwards to apply it, and each
 * acts only in its matching UiState.
 */
package ru.cyrodor.employee.ui.events.list.viewModel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import java.time.LocalDate
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.events.dto.EventInfoDto
import ru.cyrodor.employee.domain.events.SearchData
import ru.cyrodor.employee.domain.events.usecase.EventsUseCase
import ru.cyrodor.employee.ui.events.list.model.DateSelection

@OptIn(ExperimentalCoroutinesApi::class)
class EventListViewModel(
    private val eventsUseCase: EventsUseCase,
    private val errorManager: ErrorManager
) : EffectViewModel<UiEffect>() {

    private val _uiState = MutableStateFlow<UiState>(UiState.Default)
    val uiState = _uiState.asStateFlow()

    private val _calendarSelection: MutableStateFlow<DateSelection> = MutableStateFlow(DateSelection())
    val calendarSelection = _calendarSelection.asStateFlow()

    /**
     * Null means a calendar range is in use instead of a quick filter.
     */
    private val _defaultFilterSelected = MutableStateFlow<DefaultFilter?>(DefaultFilter.UPCOMING)
    val defaultFilterSelected = _defaultFilterSelected.asStateFlow()

    private val _searchFilterSelected = MutableStateFlow(SearchFilter.FUTURE)
    val searchFilterSelected = _searchFilterSelected.asStateFlow()

    private val _query = MutableStateFlow("")
    /**
     * Started eagerly so the init collector gets values from creation; typing "a" then "ab" within
     * 300 ms yields only "ab".
     */
    val query = _query
        .debounce(QUERY_DEBOUNCE_MILLIS)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ""
        )

    /**
     * Single source for the pager; as a StateFlow it skips equal values, so only a real change
     * builds a new Pager.
     */
    private val searchData = MutableStateFlow(SearchData())

    val events = searchData
        .map { searchData ->
            newPager(searchData)
        }
        .flatMapLatest {
            it.flow
        }
        .cachedIn(viewModelScope)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PagingData.empty()
        )

    init {
        // Push the debounced query into the search parameters
        viewModelScope.launch {
            query.collect { newQuery ->
                searchData.value = searchData.value.copy(query = newQuery.trim())
            }
        }
    }

    fun setQuery(value: String) {
        _query.tryEmit(value)
    }

    fun onSearchButtonClick() {
        _uiState.value = UiState.Search
    }

    fun onCloseButtonClick() {
        // Clearing searchData directly resets results without waiting for the debounce; the later
        // debounced "" then equals the stored query and triggers nothing.
        searchData.value = searchData.value.copy(query = "")
        _query.value = ""
        _uiState.value = UiState.Default
    }

    fun showError(errorManagerError: ErrorManagerError) {
        errorManager.showError(errorManagerError)
    }

    fun setDefaultFilter(filter: DefaultFilter?) {
        _defaultFilterSelected.value = filter
    }

    fun setSearchFilter(filter: SearchFilter) {
        _searchFilterSelected.value = filter
    }

    fun filterResultsDefault() {
        // In search mode the date range belongs to filterResultsSearch, so this does nothing
        // there.
        if (uiState.value !is UiState.Default) return
        // A chosen quick filter replaces any calendar range; the filter is non-null here, so
        // clearCalendarSelection keeps it.
        if (defaultFilterSelected.value != null) {
            clearCalendarSelection()
        }
        when (defaultFilterSelected.value) {
            // Runs from today to the same day DEFAULT_MONTH_PERIOD (3) months later.
            DefaultFilter.UPCOMING -> {
                searchData.update { data ->
                    data.copy(
                        startDate = LocalDate.now(),
                        endDate = LocalDate.now().plusMonths(DEFAULT_MONTH_PERIOD)
                    )
                }
            }

            DefaultFilter.TODAY -> {
                searchData.update { data ->
                    data.copy(
                        startDate = LocalDate.now(),
                        endDate = null
                    )
                }
            }

            DefaultFilter.TOMORROW -> {
                searchData.update { data ->
                    data.copy(
                        startDate = LocalDate.now().plusDays(1),
                        endDate = null
                    )
                }
            }

            DefaultFilter.NEXT_TWO_WEEKS -> {
                searchData.update { data ->
                    data.copy(
                        startDate = LocalDate.now(),
                        endDate = LocalDate.now().plusWeeks(2)
                    )
                }
            }

            // A calendar range is active; re-applying the stored selection pushes its dates back,
            // or, if no date is set, only switches the filter to UPCOMING without changing the
            // dates.
            null -> {
                setCalendarSelection(_calendarSelection.value)
            }
        }
    }

    fun filterResultsSearch() {
        if (uiState.value !is UiState.Search) return
        when (searchFilterSelected.value) {
            SearchFilter.FUTURE -> {
                searchData.update { data ->
                    data.copy(
                        startDate = LocalDate.now(),
                        endDate = LocalDate.now().plusMonths(DEFAULT_MONTH_PERIOD)
                    )
                }
            }

            // Ends yesterday so today stays under FUTURE, and starts three months back.
            SearchFilter.PAST -> {
                searchData.update { data ->
                    data.copy(
                        startDate = LocalDate.now().minusMonths(DEFAULT_MONTH_PERIOD),
                        endDate = LocalDate.now().minusDays(1)
                    )
                }
            }
        }
    }

    fun setCalendarSelection(selection: DateSelection) {
        // An empty selection is not stored; the previous one stays and the quick filter falls back
        // to UPCOMING.
        if (selection.isDateSelected()) {
            _calendarSelection.value = selection
            searchData.update { data ->
                data.copy(
                    startDate = selection.startDate,
                    endDate = selection.endDate
                )
            }
            // Null marks the calendar as the active source, which the null branch of
            // filterResultsDefault depends on.
            setDefaultFilter(null)
        } else {
            setDefaultFilter(DefaultFilter.UPCOMING)
        }
    }

    fun clearCalendarSelection() {
        _calendarSelection.value = DateSelection()
        // The dates in searchData are left as they are until filterResultsDefault runs.
        if (_defaultFilterSelected.value == null) {
            setDefaultFilter(DefaultFilter.UPCOMING)
        }
    }

    /**
     * The factory captures this SearchData, so a changed search needs a new Pager.
     */
    private fun newPager(searchData: SearchData): Pager<Int, EventInfoDto> {
        // An initial load equal to the page size makes the first request fetch 10 items instead of
        // the larger Paging default.
        return Pager(
            config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false, initialLoadSize = PAGE_SIZE),
            pagingSourceFactory = {
                eventsUseCase.getPagedEvents(searchData)
            }
        )
    }

    companion object {
        private const val QUERY_DEBOUNCE_MILLIS = 300L
        private const val DEFAULT_MONTH_PERIOD = 3L
        private const val PAGE_SIZE = 10
    }
}
