/*
 * Drives the screen for a single order document. After `init`, it loads the request status and the
 * list of attached files in separate coroutines. Results are published through `uiState`,
 * `statusModel`, `fileEvent` and `analyticEvents`, and navigation goes through `setEffect`. Files
 * are opened from the app cache when they are already there; otherwise they are downloaded first.
 * Every call reads `documentData`, so `init` must run before anything else.
 */
package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import android.content.Context

import androidx.lifecycle.viewModelScope

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.hasValidExtension
import ru.cyrodor.employee.core.utilities.processSingleEventError
import ru.cyrodor.employee.core.utilities.saveFileToStorage
import ru.cyrodor.employee.core.utilities.sdkExtensions.getFileProviderUri
import ru.cyrodor.employee.core.utilities.sdkExtensions.getMimeType
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.domain.documents.usecase.DocumentsUseCases
import ru.cyrodor.employee.ui.core.views.ShowFileButtonState
import ru.cyrodor.employee.ui.documents.info.models.MinimalDocumentData
import ru.cyrodor.employee.ui.sharedOrders.model.ButtonType
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentFileDisplayModel
import ru.cyrodor.employee.ui.sharedOrders.model.OrderAnalyticEvent
import ru.cyrodor.employee.ui.sharedOrders.model.OrderDocumentFile
import ru.cyrodor.employee.ui.sharedOrders.model.RequestStatusModel

class DocumentInfoViewModel(
    private val documentsUseCases: DocumentsUseCases,
    private val errorManager: ErrorManager
) : EffectViewModel<InfoNavigationEvent>() {

    /**
     * Created without a buffer, so `emit` suspends until current collectors take the event. When
     * nothing is collecting, the event is dropped.
     */
    private val _analyticEvents = MutableSharedFlow<OrderAnalyticEvent>()
    val analyticEvents: SharedFlow<OrderAnalyticEvent> = _analyticEvents.asSharedFlow()

    private val _uiState = MutableStateFlow<DocumentInfoUiState>(DocumentInfoUiState.Idle)
    val uiState = _uiState.asStateFlow()

    private val _statusModel = MutableStateFlow(StatusModel())
    val statusModel = _statusModel.asStateFlow()

    /**
     * With one slot and DROP_OLDEST, `emit` never suspends. A slow collector sees only the newest
     * pending event, for example an `OpenFile` that replaces an unconsumed `Loading`.
     */
    private val _fileEvent = MutableSharedFlow<FileEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val fileEvent = _fileEvent.asSharedFlow()

    /**
     * This is set only by `init`. Reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var documentData: MinimalDocumentData

    /**
     * Resets `statusModel` before launching the two loads, so a repeated `init` for another guid
     * does not show the previous files or status. The two loads run concurrently and may finish in
     * either order.
     */
    fun init(type: OrderType, guid: String) {
        documentData = MinimalDocumentData(guid, type)
        _statusModel.value = StatusModel()
        loadRequestStatus()
        loadFileAvailability()
    }

    /**
     * By default, it launches on the IO dispatcher
     */
    fun sendCancelRequest(dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        // On success, the status is reloaded, which emits `Loading` again and then `Success` with
        // a fresh button type. On error, the screen leaves through `backToMenu` instead of showing
        // an error state.
        viewModelScope.launch(dispatcher) {
            _uiState.emit(DocumentInfoUiState.Loading)
            when (val response = documentsUseCases.cancelOrder(documentData.id)) {
                is ApiResponse.Success -> {
                    loadRequestStatus()
                    _analyticEvents.emit(OrderAnalyticEvent.OrderCancel(documentData.type.type))
                }
                is ApiResponse.Error -> {
                    errorManager.processSingleEventError(response.errorManagerError)
                    backToMenu()
                    _analyticEvents.emit(OrderAnalyticEvent.OrderCancelError(documentData.type.type))
                }
            }
        }
    }

    /**
     * Saves the file if it doesn't exist in cache and shows it
     *
     * @param fileInfo the order document file to save or show
     */
    fun saveOrShowFile(fileInfo: OrderDocumentFile, context: Context) {
        // Files are cached under `cacheDir/<fileId>/<filename>`. An existing file at that path
        // counts as already downloaded and is opened without a network call.
        val file = File(context.cacheDir, "/${fileInfo.fileId}/${fileInfo.getFilename(context)}")
        if (file.exists()) {
            showFile(file, fileInfo, context)
        } else saveFile(file, fileInfo, context)
    }

    fun setFileButtonState(buttonState: ShowFileButtonState) {
        _statusModel.update { it.copy(buttonState = buttonState) }
    }

    fun orderAgain() {
        setEffect(InfoNavigationEvent.DocumentOrder)
    }

    fun backToMenu() {
        setEffect(InfoNavigationEvent.BackToMenu)
    }

    fun getDocumentFilesModels(context: Context): List<DocumentFileDisplayModel> {
        // Titles are numbered from 1 in list order. For example, a title "T" with two files gives
        // "T - 1" and "T - 2". The list is read from the current `statusModel` value, so the
        // result is empty until `loadFileAvailability` has stored files.
        val title = context.getString(getOrderTypeStrId(documentData.type))
        return statusModel.value.filesList.mapIndexed { index, file ->
            val displayTitle = "$title - ${index + 1}"
            DocumentFileDisplayModel(displayTitle, file)
        }
    }

    /**
     * Privilege orders use their own file-name string; every other type uses its `strId`.
     */
    private fun getOrderTypeStrId(orderType: OrderType): Int {
        return when (orderType) {
            OrderType.Privilege -> R.string.privilege_order_info_file_name
            else -> orderType.strId
        }
    }

    private fun loadRequestStatus(coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(coroutineDispatcher) {
            _uiState.emit(DocumentInfoUiState.Loading)
            // Status and the in-progress check are fetched in parallel. Privilege orders skip the
            // check entirely.
            val receiveStatus = async { documentsUseCases.receiveUserOrder(documentData.id) }
            val canOrderCanBeCreated = if (documentData.type != OrderType.Privilege) {
                async { canCreateNewOrder(documentData.type) }
            } else null

            when (val response = receiveStatus.await()) {
                is ApiResponse.Success -> {
                    val requestStatusModel = RequestStatusModel.from(response.data)
                    // If request is still in progress, cancellation becomes an option
                    val buttonType = when {
                        requestStatusModel.canCancel -> ButtonType.CANCEL
                        // Otherwise another order is possible when no order of this type is in progress
                        canOrderCanBeCreated?.await() == true || documentData.type == OrderType.Privilege -> ButtonType.ORDER_MORE
                        else -> ButtonType.NONE
                    }
                    _statusModel.update { it.copy(requestStatus = requestStatusModel) }
                    _uiState.emit(DocumentInfoUiState.Success(buttonType))
                }
                is ApiResponse.Error -> {
                    // The status failed, so the parallel check's result is no longer needed.
                    // Cancelling it stops the check if it is still running.
                    canOrderCanBeCreated?.cancel()
                    errorManager.processSingleEventError(response.errorManagerError)
                    _uiState.emit(DocumentInfoUiState.Error)
                }
            }
        }
    }

    private fun loadFileAvailability(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default) {
        viewModelScope.launch(coroutineDispatcher) {
            // On error, the show-file button is hidden, and the null result ends the coroutine
            // before the list is touched.
            val filesInfo = when (val response = documentsUseCases.getFilesInfo(documentData.id)) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    _statusModel.update { it.copy(buttonState = ShowFileButtonState.INVISIBLE) }
                    null
                }
            } ?: return@launch

            // Entries whose filename fails `hasValidExtension` are dropped and never shown.
            val filesDisplayList = filesInfo.mapNotNull { fileInfo ->
                if (fileInfo.filename.hasValidExtension()) {
                    OrderDocumentFile.from(fileInfo, documentData.type)
                } else null
            }

            // The button becomes visible only when at least one file passed the filter. For
            // example, two entries that both have invalid extensions leave it `INVISIBLE`.
            _statusModel.update {
                it.copy(
                    filesList = filesDisplayList,
                    buttonState = if (filesDisplayList.isEmpty()) ShowFileButtonState.INVISIBLE
                    else ShowFileButtonState.VISIBLE
                )
            }
        }
    }

    /**
     * Information about all active orders is received.
     *
     * Returns true if no orders with this declared type are currently being processed
     */
    private suspend fun canCreateNewOrder(type: OrderType): Boolean {
        // A failed request reports its error and falls back to an empty list. `none` on an empty
        // list is true, so a failure here still allows a new order.
        val orders = when (val response = documentsUseCases.getProgressOrders()) {
            is ApiResponse.Success -> response.data
            is ApiResponse.Error -> {
                errorManager.processSingleEventError(response.errorManagerError)
                null
            }
        } ?: emptyList()

        return orders.none { it.orderType == type }
    }

    private fun saveFile(file: File, fileInfo: OrderDocumentFile, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // `Loading` is emitted before the download so the UI can mark this file as busy. Every
            // failure path below emits `Idle` for the same file to clear that mark.
            _fileEvent.emit(FileEvent.Loading(fileInfo))
            when (val response = documentsUseCases.downloadFile(documentData.id, fileInfo.fileId)) {
                is ApiResponse.Success -> {
                    // A successful response without a body ends the download quietly: only `Idle`
                    // is emitted, and no error is shown.
                    val body = response.data ?: run {
                        _fileEvent.emit(FileEvent.Idle(fileInfo))
                        return@launch
                    }
                    try {
                        // Writes the body to the cache path chosen in `saveOrShowFile`, then opens
                        // the file that `saveFileToStorage` returns. Any throwable from saving or
                        // opening is reported as "unable to save".
                        val fileToShow = body.saveFileToStorage(file)
                        showFile(fileToShow, fileInfo, context)
                    } catch (ignored: Throwable) {
                        errorManager.showError(ErrorManagerError.ResError(
                                R.string.document_file_unable_to_save))
                        _fileEvent.emit(FileEvent.Idle(fileInfo))
                    }
                }
                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    _fileEvent.emit(FileEvent.Idle(fileInfo))
                }
            }
        }
    }

    private fun showFile(file: File, fileInfo: OrderDocumentFile, context: Context) {
        // This launches without a dispatcher argument, so it uses `viewModelScope`'s default
        // dispatcher. It is a separate coroutine even when called from the IO download.
        viewModelScope.launch {
            val mime = file.getMimeType()
            val fileUri = file.getFileProviderUri(context)
            // Without a FileProvider URI, the file cannot be handed to another app. The error is
            // shown and the file's busy state is cleared with `Idle`.
            if (fileUri != null) {
                _fileEvent.emit(FileEvent.OpenFile(fileUri, mime, fileInfo))
            } else {
                errorManager.showError(ErrorManagerError.ResError(R.string.document_file_unable_to_share))
                _fileEvent.emit(FileEvent.Idle(fileInfo))
            }
        }
    }
}
