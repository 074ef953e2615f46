/*
 * Runs the vacation screen: it loads the employee's organizations, selects the first one, and each
 * selection starts two parallel loads, the vacation plan and the average pay. Three state flows
 * carry the results: uiState for the main content, averagePayState for the average pay block and
 * organizationsState for the picker. Each kind of load runs in its own job, and starting a new one
 * cancels the old one, so only the latest request writes state. The init block wires the reactions
 * to state changes, but nothing is fetched until init() is called.
 */
package ru.cyrodor.employee.ui.vacation.main.viewModel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.errorExtensions.isCabinetError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCase
import ru.cyrodor.employee.domain.vacation.useCase.VacationUseCase
import ru.cyrodor.employee.ui.core.models.PickerState
import ru.cyrodor.employee.ui.vacation.main.model.OrganizationPickerItem

class VacationMainViewModel(
    private val errorManager: ErrorManager,
    private val vacationUseCase: VacationUseCase,
    private val profileUseCase: ProfileUseCase
) : EffectViewModel<UiEffect>() {

    /**
     * Each load function cancels the job held here before launching a replacement, so a slow
     * earlier response cannot overwrite newer state.
     */
    private var organizationsJob: Job? = null

    private var averagePayJob: Job? = null

    private var detailsJob: Job? = null

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)

    private val _averagePayState: MutableStateFlow<AveragePayState> =
        MutableStateFlow(AveragePayState.Loading)

    /**
     * Stays null until a non-empty organization list arrives, and is reset to null on error when
     * there is nothing to switch to.
     */
    private val _organizationsState: MutableStateFlow<PickerState<OrganizationPickerItem>?> =
        MutableStateFlow(null)

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    val averagePayState: StateFlow<AveragePayState> = _averagePayState.asStateFlow()

    val organizationsState: StateFlow<PickerState<OrganizationPickerItem>?> =
        _organizationsState.asStateFlow()

    init {
        // Each emitted state with a selected organization id triggers both loads for that id;
        // states without a selection are skipped.
        organizationsState
            .filterNotNull()
            .mapNotNull { it.selected?.id }
            .onEach { organizationId ->
                loadVacationPlan(organizationId = organizationId)
                loadAveragePay(organizationId = organizationId)
            }
            .launchIn(viewModelScope)

        // An error state hides the average pay block and drops a picker with a single organization
        uiState
            .filter { it is UiState.Error }
            .onEach {
                if (!canSwitchOrganization) {
                    _organizationsState.value = null
                }
                // Cancelling here keeps a pending average pay request from replacing Gone with a
                // later result.
                averagePayJob?.cancel()
                averagePayJob = null
                _averagePayState.value = AveragePayState.Gone
            }
            .launchIn(viewModelScope)
    }

    fun init() {
        loadOrganizations()
    }

    fun reloadAveragePay() {
        // With no selected organization there is no id to query, so the whole chain is restarted
        // from the organization list.
        val orgId = selectedOrgId
        if (orgId == null) {
            loadOrganizations()
        } else {
            loadAveragePay(organizationId = orgId)
        }
    }

    fun selectOrganization(organizationInfo: OrganizationPickerItem) {
        // Does nothing while the picker state is still null.
        _organizationsState.value = _organizationsState.value?.copy(selected = organizationInfo)
    }

    fun getOrganizations(): List<OrganizationPickerItem> =
        organizationsState.value?.items ?: emptyList()

    private fun loadOrganizations() {
        organizationsJob?.cancel()
        organizationsJob = viewModelScope.launch {
            // Both blocks go back to Loading before the request, so a retry clears the old error
            // display.
            _uiState.value = UiState.Loading
            _averagePayState.value = AveragePayState.Loading
            val organizationInfo = when (val response = profileUseCase.getOrUpdateOrganizations()) {
                is ApiResponse.Success ->
                    response.data

                is ApiResponse.Error -> {
                    handleError(response.errorManagerError)
                    null
                }
            }
            if (organizationInfo != null) {
                val orgsList = organizationInfo.map(OrganizationPickerItem::from)
                // An empty list leaves the picker state as it was, which is null on the first
                // load.
                if (orgsList.isEmpty()) {
                    _uiState.value = UiState.Empty
                    _averagePayState.value = AveragePayState.Empty
                } else {
                    val selected = orgsList.first()
                    _organizationsState.value = PickerState(
                        items = orgsList,
                        selected = selected
                    )
                    // StateFlow drops a value equal to the current one, so this copy with the same
                    // selection adds no second emission; the assignment above starts the loads.
                    selectOrganization(selected)
                }
            }
        }
    }

    private fun loadVacationPlan(organizationId: Long) {
        detailsJob?.cancel()
        detailsJob = viewModelScope.launch {
            _uiState.value = UiState.Loading
            when (val response = vacationUseCase.getVacationData(organizationId)) {
                is ApiResponse.Success ->
                    _uiState.value = UiState.Success(response.data)

                is ApiResponse.Error ->
                    handleError(response.errorManagerError)
            }
        }
    }

    private fun loadAveragePay(organizationId: Long) {
        averagePayJob?.cancel()
        averagePayJob = viewModelScope.launch {
            // On a StateFlow, emit sets the value just as an assignment does.
            _averagePayState.emit(AveragePayState.Loading)
            val response = vacationUseCase.getAveragePay(organizationId)
            val amountData = when (response) {
                is ApiResponse.Success ->
                    response.data

                is ApiResponse.Error -> {
                    // A cabinet error from this call stops the organization and details jobs and
                    // switches the whole screen to Error; the init collector then sets this block
                    // to Gone. Any other error affects only this block.
                    if (response.errorManagerError.isCabinetError()) {
                        organizationsJob?.cancel()
                        detailsJob?.cancel()
                        _uiState.value = UiState.Error(isCabinetError = true)
                    } else {
                        errorManager.showError(response.errorManagerError)
                        _averagePayState.emit(AveragePayState.Error)
                    }
                    return@launch
                }
            }
            val averagePay = amountData.amount
            // For example, a null or zero amount gives Empty, and a positive amount such as 12500
            // gives Success.
            if (averagePay != null && averagePay > 0) {
                _averagePayState.emit(
                    AveragePayState.Success(
                        averagePay = AveragePay(averagePay)
                    )
                )
            } else {
                _averagePayState.emit(AveragePayState.Empty)
            }
        }
    }

    private val selectedOrgId: Long?
        get() = _organizationsState.value?.selected?.id

    private fun handleError(err: ErrorManagerError) {
        // Cabinet errors show no message here. Their flag is passed into the Error state instead.
        val isAccountLinkingNeeded = err.isCabinetError()
        if (!isAccountLinkingNeeded) {
            errorManager.showError(err)
        }
        _uiState.value = UiState.Error(isAccountLinkingNeeded)
    }

    /**
     * For example, no picker state counts as 0 items and a single item gives false; switching
     * needs at least two organizations.
     */
    private val canSwitchOrganization: Boolean
        get() = (organizationsState.value?.items?.size ?: 0) > 1
}
