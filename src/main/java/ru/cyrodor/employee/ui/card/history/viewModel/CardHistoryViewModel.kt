/*
 * Holds the card history screen state: a month picker, the transactions for the chosen month, and
 * upcoming bonus burnings, each exposed as a read-only StateFlow. Choosing a month writes
 * selectedMonth, and the collector started in init updates the picker selection and loads that
 * month's transactions. Each load cancels the previous job of the same kind before launching, so
 * only the newest request's coroutine goes on to write state. Navigation is sent as a one-off
 * effect, not as state.
 */
package ru.cyrodor.employee.ui.card.history.viewModel

import androidx.lifecycle.viewModelScope

import java.time.YearMonth
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.helpers.DateHelper
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.card.dto.CardBonusBurning
import ru.cyrodor.employee.data.card.dto.CardTransaction
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.card.usecase.CardUseCase
import ru.cyrodor.employee.ui.card.history.views.CardMonthItem
import ru.cyrodor.employee.ui.card.history.views.MonthPickerState

class CardHistoryViewModel(
    private val cardUseCase: CardUseCase,
    private val errorManager: ErrorManager,
) : EffectViewModel<UiEffect>() {

    private var bonusesJob: Job? = null
    private val _burnPointsState = MutableStateFlow<CardHistoryState<List<CardBonusBurning>>>(CardHistoryState.Loading)
    val burnPointsState: StateFlow<CardHistoryState<List<CardBonusBurning>>> = _burnPointsState.asStateFlow()


    private var transactionsJob: Job? = null
    private val _transactionsState = MutableStateFlow<CardHistoryState<List<CardTransaction>>>(CardHistoryState.Loading)
    val transactionsState: StateFlow<CardHistoryState<List<CardTransaction>>> = _transactionsState.asStateFlow()


    private val selectedMonth = MutableStateFlow<CardMonthItem?>(null)
    private val _monthsState = MutableStateFlow<MonthPickerState?>(null)
    val monthsState: StateFlow<MonthPickerState?> = _monthsState.asStateFlow()

    init {
        // The initial null is skipped, so nothing loads until selectMonth is called. A StateFlow
        // also drops a value equal to its current one, so selecting the same month again does not
        // trigger a reload; reloadTransactions covers that case.
        selectedMonth.filterNotNull()
            .onEach { month ->
                _monthsState.value = _monthsState.value?.copy(selected = month)
                searchTransactions(month)
            }
            .launchIn(viewModelScope)
    }

    fun initCardTransactions() {
        val minDate = YearMonth.of(2015, 1)
        val dates = DateHelper.getAllDatesInRange(
            startDate = minDate,
            endDate = YearMonth.now(),
            timeUnit = ChronoUnit.MONTHS,
            inclusive = true
        ).map { CardMonthItem(it) }

        // This preselects the last generated month only in the picker state. It does not write
        // selectedMonth, so no transactions load until selectMonth runs.
        _monthsState.value = MonthPickerState(
            selected = dates.last(),
            items = dates
        )
    }

    fun selectMonth(month: CardMonthItem) {
        selectedMonth.value = month
    }

    fun reloadTransactions() {
        // Does nothing before any month has been selected.
        val month = selectedMonth.value ?: return
        searchTransactions(month)
    }

    private fun searchTransactions(monthData: CardMonthItem) {
        transactionsJob?.cancel()
        transactionsJob = null
        transactionsJob = viewModelScope.launch {
            // Loading is emitted before every request, so reloads also reset the list to the
            // progress state.
            _transactionsState.value = CardHistoryState.Loading
            when (val response = cardUseCase.getCardTransactions(monthData.date)) {
                is ApiResponse.Success -> {
                    _transactionsState.value = CardHistoryState.Success(
                        data = response.data.sortedByDescending { it.date }
                    )
                }

                is ApiResponse.Error -> {
                    // A failure is both reported through errorManager and reflected as the Error
                    // state, which carries no details.
                    errorManager.showError(response.errorManagerError)
                    _transactionsState.value = CardHistoryState.Error
                }
            }
        }
    }

    fun updateBurningPoints() {
        bonusesJob?.cancel()
        bonusesJob = null
        bonusesJob = viewModelScope.launch {
            // Same cancel-then-launch pattern as searchTransactions. It is independent of the
            // month selection and runs only when called.
            _burnPointsState.value = CardHistoryState.Loading
            when (val response = cardUseCase.loadCardBonusBurnings()) {
                is ApiResponse.Success -> {
                    _burnPointsState.value = CardHistoryState.Success(
                        data = response.data.sortedBy { it.date }
                    )
                }

                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    _burnPointsState.value = CardHistoryState.Error
                }
            }
        }
    }

    fun navigateToDetails(transaction: CardTransaction) {
        // Passed to setEffect as a one-off event carrying the tapped transaction, so the screen
        // performs the navigation.
        setEffect(GoToTransactionDetails(transaction))
    }

}
