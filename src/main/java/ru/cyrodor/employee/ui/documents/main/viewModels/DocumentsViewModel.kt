/*
 * Drives the documents screen: init fills uiState and uiFields with acceptable orders while
 * loadProgressOrders fetches orders in progress into progressOrderState. tryOpenDocument and
 * openDocument turn a chosen order type into a navigation effect, opening the existing progress
 * order of that type if there is one and otherwise starting a new order.
 */
package ru.cyrodor.employee.ui.documents.main.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.cyrodor.employee.core.analytics.CertClickState
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.processSingleEventError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.domain.documents.usecase.DocumentsUseCases
import ru.cyrodor.employee.ui.documents.main.models.SmallOrderModel

class DocumentsViewModel(
    private val documentsUseCases: DocumentsUseCases,
    private val errorManager: ErrorManager,
) : EffectViewModel<DocumentsNavigationEvent>() {

    private var initJob: Job? = null
    /**
     * Cancelled and replaced on each loadProgressOrders call so a stale response cannot overwrite
     * a newer one.
     */
    private var progressUpdateJob: Job? = null

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiFields = MutableStateFlow(UiFields())
    val uiFields: StateFlow<UiFields> = _uiFields.asStateFlow()

    private val _progressOrderState = MutableStateFlow<ProgressOrderState>(ProgressOrderState.Loading)
    val progressOrderState: StateFlow<ProgressOrderState> = _progressOrderState.asStateFlow()

    /**
     * Runs on the given dispatcher, IO by default; Loading is emitted first so a repeated init
     * shows the loader again.
     */
    fun init(dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        initJob = viewModelScope.launch(dispatcher) {
            _uiState.emit(UiState.Loading)

            // This only launches a separate coroutine, so the acceptable-orders request below runs
            // alongside it without waiting.
            loadProgressOrders()

            when (val response = documentsUseCases.receiveAcceptableOrders()) {
                is ApiResponse.Success -> {
                    // An empty successful list shows Empty rather than Success and leaves uiFields
                    // unchanged.
                    if (response.data.isNotEmpty()) {
                        _uiFields.update { it.copy(response.data) }
                        _uiState.emit(UiState.Success)
                    } else {
                        _uiState.emit(UiState.Empty)
                    }
                }

                is ApiResponse.Error -> {
                    errorManager.processSingleEventError(response.errorManagerError)
                    _uiState.emit(UiState.Error)
                }
            }
        }
    }

    fun loadProgressOrders() {
        progressUpdateJob?.cancel()
        progressUpdateJob = viewModelScope.launch {
            _progressOrderState.emit(ProgressOrderState.Loading)

            when (val response = documentsUseCases.getProgressOrders()) {
                is ApiResponse.Success -> {
                    val newData = response.data.map { SmallOrderModel.from(it) }
                    // The list goes to uiFields, which tryLocalReadNotification later trims, and
                    // to the state, which keeps the full list for tryOpenDocument.
                    _uiFields.update { it.copy(progressOrders = newData) }
                    _progressOrderState.emit(ProgressOrderState.Success(newData))
                }

                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    _progressOrderState.emit(ProgressOrderState.Error)
                }
            }
        }
    }

    fun openHistoryScreen() {
        setEffect(DocumentsNavigationEvent.OrdersHistory)
    }

    fun tryOpenDocument(type: OrderType) {
        // Loading or Error yields null, so the screen is sent to LoadingContainer to wait for the
        // orders.
        val progressOrders = (progressOrderState.value as? ProgressOrderState.Success)?.data
        if (progressOrders == null) {
            setEffect(DocumentsNavigationEvent.LoadingContainer(type))
        } else {
            openDocument(type, progressOrders)
        }
    }

    fun openDocument(type: OrderType, progressOrders: List<SmallOrderModel>) {
        // The first match wins: for progress orders (X, g1) and (X, g2), choosing X opens
        // DocumentInfo(X, g1); no match starts a new order.
        progressOrders.firstOrNull { it.type == type }?.let {
            setEffect(DocumentsNavigationEvent.DocumentInfo(type, it.guid))
            tryLocalReadNotification(type)
            aReport(Event.CertClick(type.type, CertClickState.OPEN_CURRENT))
        } ?: run {
            setEffect(DocumentsNavigationEvent.DocumentOrder(type))
            aReport(Event.CertClick(type.type, CertClickState.NEW_ORDER))
        }
    }

    private fun tryLocalReadNotification(type: OrderType) {
        _uiFields.update {
            // Trims only the displayed list; progressOrderState keeps the order, so reopening this
            // type still finds its guid. A null list stays null.
            it.copy(progressOrders = it.progressOrders?.filter { it.type != type })
        }
    }

}
