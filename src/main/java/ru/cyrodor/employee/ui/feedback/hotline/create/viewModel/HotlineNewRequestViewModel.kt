/*
 * Runs the screen for creating a hotline request: it loads topics, builds the ordered form, caches
 * attached files and sends the request. init must be called first, because it sets the cache
 * directory and fills validValues, which every other method reads or replaces. Picked files are
 * copied into a per-file cache folder on the IO dispatcher, and their result is written back into
 * the map on the main thread. Sending checks every entry, collects the topic, comment and cached
 * files, then calls the use case and emits a ToRequestInfo effect on success.
 */
package ru.cyrodor.employee.ui.feedback.hotline.create.viewModel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.sdkExtensions.getMimeType
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.feedback.usecase.FeedbackUseCase
import ru.cyrodor.employee.ui.core.models.FileState
import ru.cyrodor.employee.ui.feedback.core.data.FeedbackData
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.model.ValidValue
import ru.cyrodor.employee.ui.feedback.core.utils.ImageCompressHelper
import ru.cyrodor.employee.ui.feedback.hotline.create.model.HotlineNewRequestUiState

class HotlineNewRequestViewModel(
    private val errorManager: ErrorManager,
    private val feedbackUseCase: FeedbackUseCase,
) : EffectViewModel<ToRequestInfo>() {

    /**
     * Moves from Idle to Loading(true) during init and to Loading(false) while sending.
     */
    private val _uiState = MutableStateFlow<HotlineNewRequestUiState>(HotlineNewRequestUiState.Idle)
    val uiState = _uiState.asStateFlow()

    /**
     * Insertion order is the form order, so the UI, validation and request assembly all walk
     * elements in the same sequence.
     */
    private val _validValues: MutableStateFlow<LinkedHashMap<FeedbackElement, ValidValue>> =
        MutableStateFlow(linkedMapOf())
    val validValues = _validValues.asStateFlow()
    private val imageCompressHelper: ImageCompressHelper = ImageCompressHelper()
    /**
     * Assigned only inside init's coroutine, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cacheDir: File
    fun init(context: Context) {
        viewModelScope.launch {
            _uiState.emit(HotlineNewRequestUiState.Loading(true))
            cacheDir = File(context.cacheDir, HOTLINE_CACHE_DIR)
            // Removes files cached by earlier sessions before any new attachment is stored.
            clearCache()
            when (val result = feedbackUseCase.getHotlineTopics()) {
                is ApiResponse.Success -> {
                    _validValues.emit(
                        linkedMapOf<FeedbackElement, ValidValue>().apply {
                            FeedbackData().getHotlineNewRequestInputs(result.data).forEach {
                                put(it, it.createValidValue(true))
                            }
                        }
                    )
                    _uiState.emit(HotlineNewRequestUiState.Loaded)
                }

                is ApiResponse.Error -> {
                    errorManager.showError(result.errorManagerError)
                    _uiState.value = HotlineNewRequestUiState.Error
                }
            }
        }
    }

    /**
     * Writes into the current map without assigning a new one, so validValues does not emit; later
     * reads such as validateFields and getRequestInfo still see the change. Elements not already
     * in the map are ignored.
     */
    fun setValidField(element: FeedbackElement, value: ValidValue) {
        if (validValues.value.containsKey(element)) {
            validValues.value[element] = value
        }
    }

    fun isFileAlreadyPicked(uri: Uri): Boolean {
        // True only when a File element with the same uri is already in the map; an error is shown
        // in that case.
        val isAlreadyPicked =
            _validValues.value.isNotEmpty() && _validValues.value.any { (key, _) -> key is FeedbackElement.File && key.uri == uri }
        if (isAlreadyPicked) {
            errorManager.showError(
                ErrorManagerError.ResError(R.string.file_already_attached_error)
            )
        }
        return isAlreadyPicked
    }

    fun addFeedbackElement(element: FeedbackElement) {
        val fileCount = _validValues.value.keys.count { it is FeedbackElement.File }
        // A new file is rejected once 40 File entries exist, so the 41st pick is refused with the
        // limit shown as a parameter.
        if (fileCount == MAX_FILE_COUNT) {
            errorManager.showError(
                ErrorManagerError.ResErrorWithParam(
                    R.string.file_attached_limit_exceeded,
                    MAX_FILE_COUNT.toString()
                )
            )
            return
        }
        // A new map is assigned so the StateFlow emits. The element goes right after the AddFile
        // entry, so [Spinner, Comment, AddFile, File a] becomes [Spinner, Comment, AddFile, new,
        // File a], with the newest file first. Without an AddFile entry nothing is inserted.
        val newMap = linkedMapOf<FeedbackElement, ValidValue>()
        _validValues.value.forEach {
            newMap[it.key] = it.value
            if (it.key is FeedbackElement.AddFile) {
                newMap[element] = element.createValidValue(true)
            }
        }
        _validValues.value = newMap
        aReport(Event.HotlineRequestFileAdded)
    }

    fun saveFile(context: Context, fileElement: FeedbackElement.File) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Each file gets its own random subfolder, so two attachments with the same
                // filename do not overwrite each other.
                val dir = File(cacheDir, UUID.randomUUID().toString())
                val file = File(dir, fileElement.filename)
                // A name whose canonical path leaves the subfolder, such as "../x", throws before
                // anything is created, and the catch marks the element as Error.
                if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                    throw IllegalArgumentException("Invalid file name: ${fileElement.filename}")
                }
                dir.mkdirs()
                file.createNewFile()
                // Images are compressed before being cached
                val inputStream = if (file.isImage()) {
                    imageCompressHelper.getCompressedImageBuffer(
                        fileElement.uri,
                        context.contentResolver
                    ).inputStream()
                } else {
                    context.contentResolver.openInputStream(fileElement.uri)
                }
                inputStream?.use { inStream ->
                    FileOutputStream(file).use { outStream ->
                        inStream.copyTo(outStream)
                    }
                }
                fileElement.setState(FileState.Loaded)
                // The map update runs on the main dispatcher, so validValues is only changed from
                // the main thread.
                withContext(Dispatchers.Main) { setValidField(fileElement, ValidValue.FileValue(file, true)) }
                aReport(Event.HotlineRequestFileSendSuccess)
            } catch (t: Throwable) {
                // The error is stored in the FileValue, so validateFields can show it again when
                // the user tries to send.
                val errorManagerError = ErrorManagerError.ThrowableError(throwable = t)
                errorManager.showError(errorManagerError)
                fileElement.setState(FileState.Error)
                withContext(Dispatchers.Main) {
                    setValidField(
                        fileElement,
                        ValidValue.FileValue(null, false, errorManagerError)
                    )
                }
                aReport(Event.HotlineRequestFileSendError)
            }
        }
    }

    /**
     * Only the part before the slash is compared, so "image/png" counts as an image; a null MIME
     * type does not.
     */
    private fun File.isImage(): Boolean {
        val type = getMimeType()?.split("/")
        return type?.getOrNull(0) == "image"
    }

    fun deleteFile(element: FeedbackElement) {
        // Cancellation runs in its own coroutine, while the map entry below is removed at once
        // without waiting for it. The cached copy stays on disk until clearCache.
        viewModelScope.launch {
            if (element is FeedbackElement.File) {
                element.uploadJob?.cancelAndJoin()
            }
        }
        _validValues.value = linkedMapOf<FeedbackElement, ValidValue>().apply {
            validValues.value.forEach {
                put(it.key, it.value)
            }
            remove(element)
        }
        aReport(Event.HotlineRequestFileDeleteSent)
    }

    fun onSendButtonClicked() {
        // Validation runs synchronously, so an invalid form never starts the coroutine or changes
        // uiState.
        if (validateFields()) {
            sendHotlineRequest()
        }
    }

    private fun sendHotlineRequest() {
        viewModelScope.launch {
            _uiState.emit(HotlineNewRequestUiState.Loading(isInitial = false))
            aReport(Event.HotlineRequestSend)
            // getRequestInfo returns null after it has already shown an error, and then no request
            // is made.
            getRequestInfo()?.run {
                when (
                    val result = feedbackUseCase.newHotline(
                        topicId = topicId,
                        text = text.trim(),
                        files = files
                    )
                ) {
                    is ApiResponse.Success -> {
                        // The cached copies are no longer needed once the server has accepted
                        // them. uiState stays Loading while the effect leads away from the screen.
                        clearCache()
                        setEffect(ToRequestInfo(requestId = result.data.id))
                        aReport(Event.HotlineRequestSendSuccess)
                    }

                    is ApiResponse.Error -> {
                        errorManager.showError(result.errorManagerError)
                        // Returns the form to Loaded so the user can retry.
                        _uiState.emit(HotlineNewRequestUiState.Loaded)
                        aReport(Event.HotlineRequestSendError)
                    }
                }
            }
        }
    }

    private fun validateFields(): Boolean {
        // Only the first invalid entry in form order is reported and flagged; the others stay
        // unmarked until it is fixed.
        val globalError = _validValues.value.filter { !it.value.isValid }.entries.firstOrNull()
        globalError?.let {
            _validValues.value[it.key]?.error?.run(errorManager::showError)
            it.key.setError(true)
            return false
        }
        return true
    }

    private fun getRequestInfo(): HotlineRequestSendingInfo? {
        // If several entries of one kind exist, the later one overwrites topicId or comment. Files
        // whose value is null, for example after a failed save, are dropped by filterNotNull.
        var topicId: Int? = null
        var comment: String? = null
        val files = mutableListOf<File?>()
        for (entry in _validValues.value.entries) {
            when (entry.key) {
                is FeedbackElement.Spinner -> {
                    topicId = (entry.value as? ValidValue.IntValue)?.value
                }

                is FeedbackElement.Comment -> {
                    comment = (entry.value as? ValidValue.StringValue)?.value
                }

                is FeedbackElement.File -> {
                    files += (entry.value as? ValidValue.FileValue)?.value
                }

                else -> Unit
            }
        }
        // The comment is checked before the topic, so when both are missing only the comment error
        // is shown.
        if (comment == null) {
            errorManager.showError(
                ErrorManagerError.ResError(R.string.hotline_request_comment_invalid)
            )
            return null
        }
        if (topicId == null) {
            errorManager.showError(
                ErrorManagerError.ResError(R.string.hotline_request_topic_invalid)
            )
            return null
        }
        return HotlineRequestSendingInfo(
            text = comment,
            topicId = topicId,
            files = files.filterNotNull()
        )
    }

    private data class HotlineRequestSendingInfo(
        val text: String,
        val topicId: Int,
        val files: List<File> = ArrayList()
    )

    private fun clearCache() {
        /**
         * listFiles returns null if the directory does not exist yet. Children are deleted
         * recursively.
         */
        cacheDir.listFiles()?.forEach {
            // Only the contents are removed; the hotline folder itself stays for later saves.
            it.deleteRecursively()
        }
    }

    companion object {
        /**
         * Compared with == in addFeedbackElement, so the count is expected to reach exactly this
         * value.
         */
        private const val MAX_FILE_COUNT = 40
        private const val HOTLINE_CACHE_DIR = "/hotline"
    }
}
