/*
 * Drives a support/feedback form. The form is an ordered map from form elements to their
 * validation values, and the map's order is the on-screen order. init builds the map.
 * addFeedbackElement, deleteFile and loadFile reshape or update it while files upload in the
 * background. onSendButtonClicked validates the map and turns it into a FeedbackModel for
 * feedbackUseCase. For users who are not logged in, file attachments are capped, and the add-file
 * element is hidden once the cap is reached.
 */
package ru.cyrodor.employee.ui.feedback.support.viewmodel

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.Buffer
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.core.FileMetadata
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.currentServer.usecase.CurrentServerUseCase
import ru.cyrodor.employee.domain.feedback.usecase.FeedbackUseCase
import ru.cyrodor.employee.ui.core.models.FileState
import ru.cyrodor.employee.ui.feedback.core.data.FeedbackData
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.model.ValidValue
import ru.cyrodor.employee.ui.feedback.core.utils.ImageCompressHelper
import ru.cyrodor.employee.ui.feedback.support.model.FeedbackModel
import ru.cyrodor.employee.ui.login.utils.TermsAndCondUtil

class SupportViewModel(
    private val feedbackUseCase: FeedbackUseCase,
    private val errorManager: ErrorManager,
    private val currentServerUseCase: CurrentServerUseCase,
) : EffectViewModel<NavigationEffect>() {

    /**
     * Only a new map instance assigned here makes the flow emit. Writing into the current map
     * changes what later reads see but notifies no collector.
     */
    private val validValues = MutableStateFlow(LinkedHashMap<FeedbackElement, ValidValue>())
    private val _isLicenceChecked = MutableStateFlow(false)
    val isLicenceChecked: StateFlow<Boolean> = _isLicenceChecked.asStateFlow()

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The filter checks isUserAuthorized each time a map arrives, so authorized users never update
     * this flag. Example: when the 15th File key is added, the count is 15 >= 15, so the error is
     * shown and the value becomes true. SharingStarted.Eagerly makes this run even before anything
     * collects it.
     */
    private val fileLimitExceeded: StateFlow<Boolean> =
        validValues.filter { !isUserAuthorized }.map { map ->
            map.keys.count { it is FeedbackElement.File } >= UNAUTHORIZED_USER_FILE_LIMIT
        }.onEach {
            // The error is shown on every emission while at or over the limit, including after
            // edits that leave the count unchanged.
            if (it) errorManager.showError(
                ErrorManagerError.ResErrorWithParam(
                    R.string.support_error_file_limit_exceeded,
                    UNAUTHORIZED_USER_FILE_LIMIT.toString()
                )
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Input элементы формы.
     */
    val feedbackInputs: StateFlow<List<FeedbackElement>> = combine(
        validValues,
        fileLimitExceeded
    ) { validValues, limitExceeded ->
        validValues.keys.filter { !limitExceeded || it !is FeedbackElement.AddFile }
    }.stateIn(viewModelScope, SharingStarted.Lazily, listOf())

    /**
     * Set in init before the first real map is emitted, so the fileLimitExceeded filter already
     * sees the right value.
     */
    private var isUserAuthorized: Boolean = false

    private val imageCompressHelper = ImageCompressHelper()

    companion object {
        const val UNAUTHORIZED_USER_FILE_LIMIT: Int = 15
    }

    val licenceUrl: String get() = TermsAndCondUtil.getLicenceUrl(currentServerUseCase.baseUrl)
    val privacyUrl: String get() = TermsAndCondUtil.getPrivacyUrl(currentServerUseCase.baseUrl)
    val personalDataUrl: String
        get() = TermsAndCondUtil.getPersonalDataUrl(currentServerUseCase.baseUrl)

    /**
     * UiState.Loaded is emitted before the elements are built, so the form may briefly show an
     * empty input list.
     */
    fun init(isUserAuthorized: Boolean, authUser: AuthUser?, resources: Resources) {
        viewModelScope.launch {
            this@SupportViewModel.isUserAuthorized = isUserAuthorized
            _uiState.emit(UiState.Loaded)
            val elements = FeedbackData().getFeedbackElements(isUserAuthorized, authUser, resources)
            // A LinkedHashMap keeps the order of the elements returned by FeedbackData, so the
            // form order stays the same.
            val map = linkedMapOf<FeedbackElement, ValidValue>().let {
                elements.forEach { element ->
                    it[element] = element.createValidValue()
                }
                it
            }
            validValues.emit(map)
        }
    }

    fun setLicenceChecked(isChecked: Boolean) {
        _isLicenceChecked.value = isChecked
    }

    /**
     * Reporting a duplicate is a side effect of this check, so a caller that gets true does not
     * need to show its own error.
     */
    fun isFileAlreadyPicked(uri: Uri): Boolean =
        validValues.value.keys.any { it is FeedbackElement.File && it.uri == uri }.also {
            if (it) errorManager.showError(ErrorManagerError.ResError(R.string.file_already_attached_error))
        }

    /**
     * The new element is inserted directly after each AddFile key. Example: [Email, Comment,
     * AddFile, File1] becomes [Email, Comment, AddFile, New, File1]. If there is no AddFile key,
     * the element is not added at all.
     */
    fun addFeedbackElement(element: FeedbackElement) {
        val currentMap = validValues.value
        val newMap = linkedMapOf<FeedbackElement, ValidValue>().apply {
            currentMap.forEach { (currentElement, currentValue) ->
                this[currentElement] = currentValue
                if (currentElement is FeedbackElement.AddFile) {
                    this[element] =
                        element.createValidValue() // Новый элемент идёт сразу после кнопки добавления файла
                }
            }
        }

        validValues.value = newMap

        aReport(Event.SupportFileAdded)
    }


    /**
     * Unknown elements are ignored. The value is written into the existing map in place, so
     * feedbackInputs is not recomputed.
     */
    fun setValidField(element: FeedbackElement, value: ValidValue) {
        if (validValues.value.contains(element)) {
            validValues.value[element] = value
        }
    }

    /**
     * The default dispatcher runs the compression and upload off the main thread. Every map write
     * is switched to Dispatchers.Main.
     */
    fun loadFile(
        fileElement: FeedbackElement.File,
        contentResolver: ContentResolver,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ) {
        viewModelScope.launch(dispatcher) {
            fileElement.setState(FileState.LoadingProgress(0))
            // The field is marked invalid while the upload runs, so validateFields blocks sending
            // until a result replaces this value.
            withContext(Dispatchers.Main) { setElementError(fileElement, R.string.file_still_uploading_error) }
            val progress = ProgressCallback { bytesWritten, contentLength ->
                val progressPercentage = ((bytesWritten * 100.0) / contentLength).toInt()
                // Example: 512 of 1024 bytes gives (512 * 100.0) / 1024 = 50. The state only
                // becomes Loaded after the server replies.
                if (progressPercentage < 100) { // 100% не показываем, Loaded выставляется после ответа сервера
                    fileElement.setState(FileState.LoadingProgress(
                        progressPercentage
                    ))
                }
            }
            val metadata = FileMetadata.fromFile(fileElement, contentResolver)
            val imageBuffer: Buffer =
                imageCompressHelper.getCompressedImageBuffer(fileElement.uri, contentResolver)

            val response = async {
                feedbackUseCase.uploadFile(imageBuffer, metadata, progress, isUserAuthorized)
            }.apply { // Запоминаем job загрузки, чтобы её можно было отменить
                fileElement.uploadJob = this
            }.await()

            val uploadedFile = when (response) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    fileElement.setState(FileState.Error)
                    // The field stays invalid with an upload error, so the form cannot be sent
                    // until the file is deleted.
                    withContext(Dispatchers.Main) { setElementError(fileElement, R.string.file_upload_error) }
                    aReport(Event.SupportFileSendError)
                    null
                }
            } ?: return@launch
            fileElement.setState(FileState.Loaded)

            // The server file id becomes the field's valid value. createFeedbackBody later
            // collects it as an attachment id.
            withContext(Dispatchers.Main) { setValidField(fileElement, ValidValue.StringValue(uploadedFile.id, true)) }
            aReport(Event.SupportFileSendSuccess)
        }
    }

    /**
     * Cancelling the upload runs in its own coroutine. The map entry is removed right away and
     * does not wait for the cancellation to finish. Removing a File can bring the count below the
     * limit, which makes AddFile visible again.
     */
    fun deleteFile(element: FeedbackElement) {
        viewModelScope.launch {
            if (element is FeedbackElement.File) element.uploadJob?.cancelAndJoin()
        }
        val newMap = LinkedHashMap<FeedbackElement, ValidValue>(validValues.value)
        newMap.remove(element)
        validValues.value = newMap
        aReport(Event.SupportFileDeleteSent)
    }

    fun onSendButtonClicked() {
        if (validateFields()) {
            sendFeedback()
        }
    }

    /**
     * An empty string that is marked invalid, together with a resource error, is what
     * validateFields reports for this element.
     */
    private fun setElementError(element: FeedbackElement, @StringRes errorStrId: Int) =
        setValidField(element,
            ValidValue.StringValue(
                "",
                false,
                ErrorManagerError.ResError(errorStrId)
            )
        )

    /**
     * Only the first invalid entry in map order is reported and highlighted, and later invalid
     * fields stay unmarked until it is fixed. An entry with no error still gets highlighted.
     */
    private fun validateFields(): Boolean {
        // Находим первый элемент, который нарушает валидность
        val firstInvalid = validValues.value
            .filterValues { !it.isValid }.entries.firstOrNull()

        // Если нашли невалидное поле, окрасить элемент в красный и показать ошибку
        return if (firstInvalid != null) {
            val (element, value) = firstInvalid
            value.error?.let { errorManager.showError(it) }
            element.setError(true) // Окрашиваем поле
            false
        } else {
            true
        }
    }

    private fun sendFeedback() {
        viewModelScope.launch {
            // Loading stays set after a successful send, because the screen leaves through the
            // navigation effect.
            _uiState.emit(UiState.Loading)
            // Валидация входных данных
            val model = createFeedbackBody() ?: kotlin.run {
                errorManager.showError(ErrorManagerError.ResError(R.string.support_error_invalid_data))
                _uiState.emit(UiState.Loaded)
                return@launch
            }

            aReport(Event.SupportRequestSend)

            when (val response = feedbackUseCase.sendFeedback(model, isUserAuthorized)) {
                is ApiResponse.Success -> {
                    setEffect(NavigationEffect.SuccessScreen(response.data.message))
                    aReport(Event.SupportRequestSendSuccess)
                }

                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    _uiState.emit(UiState.Loaded)
                    aReport(Event.SupportRequestSendError)
                }
            }
        }
    }

    /**
     * Returns null if a user who is not logged in has no email value, or if the comment value is
     * missing.
     */
    private fun createFeedbackBody(): FeedbackModel? {
        val validValues = validValues.value

        val email = validValues.entries.firstOrNull { it.key is FeedbackElement.Email }?.value as? ValidValue.StringValue

        if (!isUserAuthorized && email?.value == null) {return null}

        val comment = (validValues.entries.firstOrNull { it.key is FeedbackElement.Comment }?.value as? ValidValue.StringValue)?.value
            ?: return null

        val feedbackModel = FeedbackModel(
            email?.value?.trim(),
            comment.trim()
        )

        // Attachment ids are added in form order, taken from the values that loadFile wrote for
        // each File element.
        validValues.entries.forEach { (element, value) ->
            if (element is FeedbackElement.File) {
                (value as? ValidValue.StringValue)?.let {
                    feedbackModel.attachmentIds.add(it.value)
                }
            }
        }

        return feedbackModel
    }
}
