/*
 * Filters the order history in two stages: setFilterValue edits a draft Filter in preparedFilters,
 * and applyFilter copies that draft into appliedFilters and then emits an analytics event.
 * getItemsList builds each filter field's choices from the orders, and filterOrders applies a
 * Filter, by default the applied one, to a list. clearFilters resets draft and applied filters
 * together. analyticEvents has no replay, so only collectors active at emission receive an event.
 */
package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.Date

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.ui.documents.history.model.DocumentFilterType
import ru.cyrodor.employee.ui.documents.history.model.Filter
import ru.cyrodor.employee.ui.documents.history.model.OrderModel
import ru.cyrodor.employee.ui.sharedOrders.model.OrderAnalyticEvent

class OrdersFilterViewModel : ViewModel() {

    val allOrders = MutableStateFlow<List<OrderModel>>(emptyList())

    private val _preparedFilters: MutableStateFlow<Filter> = MutableStateFlow(Filter())
    val preparedFilters: StateFlow<Filter> = _preparedFilters.asStateFlow()

    private val _appliedFilters: MutableStateFlow<Filter> = MutableStateFlow(Filter())
    val appliedFilters: StateFlow<Filter> = _appliedFilters.asStateFlow()

    private val _analyticEvents = MutableSharedFlow<OrderAnalyticEvent>()
    val analyticEvents: SharedFlow<OrderAnalyticEvent> = _analyticEvents.asSharedFlow()

    /**
     * Option strings for one field: distinct names for TYPE, an all-statuses label followed by
     * distinct solutions for STATUS, and a year range for both date fields.
     */
    fun getItemsList(context: Context, type: DocumentFilterType, orders: List<OrderModel>) = when (type) {
        DocumentFilterType.TYPE -> {
            orders.map { it.name }
                .distinct()
        }
        DocumentFilterType.STATUS -> {
            listOf(context.getString(R.string.all_statuses))
                .plus(orders.map { it.solution }
                    .distinct())
        }
        DocumentFilterType.START_DATE, DocumentFilterType.END_DATE -> {
            // Years run from the oldest order's year to the current year from DateConverter, so
            // 2019 and 2021 give "2019", "2020", "2021"; with no orders only the current year is
            // offered.
            val minYear = orders.minOfOrNull { it.createdDate.year }
            val maxYear = DateConverter.getNormalYear(Date())
            if (minYear == null)
                listOf(maxYear.toString())
            else
                (minYear..maxYear).toList().map { it.toString() }
        }
    }

    fun setFilterValue(type: DocumentFilterType, value: String?) {
        _preparedFilters.apply {
            when (type) {
                // A null value clears that criterion, because filterOrders treats null as matching
                // everything.
                DocumentFilterType.TYPE -> tryEmit(this.value.copy(type = value))
                DocumentFilterType.STATUS -> tryEmit(this.value.copy(status = value))
                DocumentFilterType.START_DATE -> tryEmit(this.value.copy(createdFromDate = value))
                DocumentFilterType.END_DATE -> tryEmit(this.value.copy(createdToDate = value))
                else -> Unit
            }
        }
    }

    fun applyFilter() {
        viewModelScope.launch {
            _appliedFilters.emit(_preparedFilters.value)
            // Only type and status are reported; the date bounds are left out of the event.
            _analyticEvents.emit(
                OrderAnalyticEvent.OrderHistoryFilterApply(
                    _preparedFilters.value.type,
                    _preparedFilters.value.status
                )
            )
        }
    }

    fun clearFilters() {
        _preparedFilters.tryEmit(Filter())
        _appliedFilters.tryEmit(Filter())
    }


    /**
     * Keeps orders that match every non-null criterion; year bounds are inclusive and parsed with
     * toInt, so from "2020" to "2022" keeps years 2021 and 2022 and drops 2023.
     */
    fun filterOrders(orders: List<OrderModel>, filter: Filter = appliedFilters.value) = orders
        .filter { filter.type == null || it.name == filter.type }
        .filter { filter.status == null || it.solution == filter.status }
        .filter { order ->
            val year = order.createdDate.year

            if (filter.createdFromDate != null && filter.createdToDate != null)
                filter.createdFromDate.toInt() <= year
                        && year <= filter.createdToDate.toInt()
            else if (filter.createdFromDate != null)
                filter.createdFromDate.toInt() <= year
            else
                filter.createdToDate == null || year <= filter.createdToDate.toInt()
        }

    fun emitAnalyticEvent(event: OrderAnalyticEvent) {
        viewModelScope.launch {
            _analyticEvents.emit(event)
        }
    }
}
