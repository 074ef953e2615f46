/*
 * Drives the phonebook screen for one department. It loads the department, its descendant
 * departments and their employee count from the use case, and picks a sections or employees view
 * once the direct children are known. Typed text goes from setSearchQuery through a debounced
 * query into searchResults, and listHeader combines department, UI state and results. uiState
 * stays Loading until immediateDescendantDepts is collected and employeeCount is collected, since
 * employeeCount starts allDescendantDepartmentIds.
 */
package ru.cyrodor.employee.ui.phonebook.section.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PhonebookSearchFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal
import ru.cyrodor.employee.domain.phonebook.usecase.PhonebookUseCase
import ru.cyrodor.employee.ui.phonebook.model.PhonebookSearchData

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class PhonebookSectionViewModel(
	private val departmentId: Long,
	forceShowEmployees: Boolean,
    private val phonebookUseCase: PhonebookUseCase,
) : ViewModel() {
	
	companion object {
		/**
		 * Milliseconds given to debounce, so a burst of keystrokes runs one query after typing
		 * pauses for 300 ms.
		 */
		private const val SEARCH_DEBOUNCE = 300L
	}
	
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
	
	private val _search = MutableStateFlow(PhonebookSearchData())
	val search: StateFlow<PhonebookSearchData> = _search.asStateFlow()
	
	val departmentInfo: StateFlow<PhonebookDepartment?> =
		phonebookUseCase.getDepartmentById(departmentId)
			.stateIn(viewModelScope, SharingStarted.Eagerly, null)
	
	/**
	 * Its onEach also fills _immediateDescendantDepts, so the default view is chosen only while
	 * this flow is collected, which only employeeCount does.
	 */
	private val allDescendantDepartmentIds: StateFlow<List<Long>> = departmentInfo
		.filterNotNull()
		.flatMapLatest { phonebookUseCase.getDepartmentDescendants(it) }
		.onEach { allDepartments ->
			// Direct children of this department are published separately
			_immediateDescendantDepts.value = allDepartments.filter { it.parentId == departmentId }
		}
		.map { allDepartments -> allDepartments.map { it.id } }
		.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
	
	private val _immediateDescendantDepts = MutableStateFlow<List<PhonebookDepartment>?>(null)
	val immediateDescendantDepts: StateFlow<List<PhonebookDepartment>> = _immediateDescendantDepts
		.filterNotNull()
		.onEach { depts ->
			if (depts.isNotEmpty() && !forceShowEmployees) {
				// A department with child departments opens on sections unless forceShowEmployees
				// is set; a leaf department, whose child list is empty, opens on employees.
				defaultState = DefaultState.SECTIONS
				_uiState.value = UiState.Default.Sections
			} else {
				defaultState = DefaultState.EMPLOYEES
				_uiState.value = UiState.Default.Employees
			}
		}
		.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
	
	/**
	 * The department's own staff count too, not only its descendants'.
	 */
	val employeeCount: StateFlow<Int?> = allDescendantDepartmentIds
		.map { phonebookUseCase.getEmployeeCount(it + departmentId) }
		.stateIn(viewModelScope, SharingStarted.Lazily, null)
	
	/**
	 * flatMapLatest cancels the running query when the text, the favourites flag or the department
	 * changes, and results stay empty until the department loads.
	 */
	val searchResults: StateFlow<List<EmployeeMinimal>> = combine(search, departmentInfo.filterNotNull(), ::Pair)
		.debounce(SEARCH_DEBOUNCE)
		.flatMapLatest { (search, department) ->
			phonebookUseCase.getEmployeesByDepartmentIds(department, search.isSearchFavorites(), search.query)
		}
		.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
	
	/**
	 * In search the header carries the result count, so 4 matches gives Search(4); while Loading
	 * it is null.
	 */
	val listHeader: StateFlow<ListHeader?> = combine(departmentInfo, uiState, searchResults) { department, uiState, searchResults ->
		when {
			uiState == UiState.Search -> {
				ListHeader.Search(searchResults.size)
			}
			uiState is UiState.Default -> {
				ListHeader.Default(department?.name)
			}
			else -> null
		}
	}.stateIn(viewModelScope, SharingStarted.Lazily, null)
	
	/**
	 * Stays EMPLOYEES until the child list arrives, so setDefaultState and setSearchState use that
	 * value before then.
	 */
	private var defaultState = DefaultState.EMPLOYEES
	
	fun setDefaultState() {
		_uiState.value = defaultState.uiState
	}
	
	fun setSearchState() {
		_uiState.value = UiState.Search
		
		// The analytics origin follows the chosen default view, not the state shown before search.
		val searchFrom = when (defaultState) {
			DefaultState.SECTIONS -> PhonebookSearchFrom.DEPARTMENTS
			DefaultState.EMPLOYEES -> PhonebookSearchFrom.CONTACTS
		}
		aReport(Event.PhonebookSearchClick(searchFrom, departmentId))
	}
	
	fun setSearchQuery(query: String) {
		// copy changes only the query and keeps the favourites flag.
		_search.update { it.copy(query = query) }
	}
}
