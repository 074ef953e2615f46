/*
 * Backs a privilege order form: it loads the form definition, tracks which inputs and attached
 * files are valid, uploads files as they are picked, submits the order and schedules server-side
 * deletion of uploaded attachments that are no longer needed. init() starts prepareInputs(), which
 * fetches the form and, through initFormData(), builds the per-type required-document text and
 * date rules and seeds input validity. The UI then reports each input through saveAndValidate or
 * saveAndValidateSpinner, and adds files through attachNewFile, which hands off to loadFile for
 * upload. formIsValid combines input and file validity, createOrder sends the collected values,
 * and ids of removed uploads build up until startRemoveAttachmentsWorker queues them for deletion.
 */
package ru.cyrodor.employee.ui.privileges.order.viewModel

import android.content.ContentResolver
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.BulletSpan

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import java.time.LocalDate

import kotlin.io.copyTo

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okio.Buffer

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError.ResError
import ru.cyrodor.employee.core.errors.ErrorManagerError.ResErrorWithParam
import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.data.core.FileMetadata
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.data.privileges.dto.OrderSpecification
import ru.cyrodor.employee.data.privileges.dto.PrivilegeOrder
import ru.cyrodor.employee.data.privileges.dto.PrivilegeRequiredDocumentDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeRequiredDocumentEventDate
import ru.cyrodor.employee.domain.privilege.usecase.PrivilegeUseCase
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCase
import ru.cyrodor.employee.ui.core.models.FileState
import ru.cyrodor.employee.ui.documents.order.models.ValidValue
import ru.cyrodor.employee.ui.privileges.order.model.AttachedFileElement
import ru.cyrodor.employee.ui.privileges.order.model.NavigateToOrderInfo
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeInput
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeOrderForm
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeOrderUiState
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeTypeValidationResult
import ru.cyrodor.employee.ui.privileges.order.model.ValidFileValue
import ru.cyrodor.employee.ui.privileges.order.utils.PrivilegeTypeInputValidator
import ru.cyrodor.employee.ui.privileges.order.worker.PrivilegeOrderRemoveAttachmentsWorker

class PrivilegeOrderViewModel(
    private val profileUseCase: ProfileUseCase,
    private val privilegeUseCase: PrivilegeUseCase,
    private val errorManager: ErrorManager,
    private val workManager: WorkManager
) : EffectViewModel<UiEffect>() {

    /**
     * Moves from Idle to Loading, then to Success or Error, both while the form loads and when the
     * order is submitted.
     */
    private val _uiState = MutableStateFlow<PrivilegeOrderUiState>(PrivilegeOrderUiState.Idle)
    val uiState = _uiState.asStateFlow()

    /**
     * Holds one entry per element, including the AddFile placeholder. An entry becomes a FileValue
     * with the server id only after its upload succeeds.
     */
    private val _filesValidValues = MutableStateFlow<Map<AttachedFileElement, ValidFileValue>>(emptyMap())
    val filesValidValues = _filesValidValues.asStateFlow()

    /**
     * Holds the bulleted document list for the chosen privilege type. It stays null until a type
     * is chosen, or when that type has no entry in requiredDocsMap.
     */
    private val _requiredDocumentsState = MutableStateFlow<CharSequence?>(null)
    val requiredDocumentsState = _requiredDocumentsState.asStateFlow()

    private val _commentState = MutableStateFlow("")
    val commentState = _commentState.asStateFlow()

    private val _orderForm = MutableStateFlow<PrivilegeOrderForm?>(null)
    val orderForm = _orderForm.asStateFlow()

    /**
     * Ids of uploaded files that the user removed. They wait here until
     * startRemoveAttachmentsWorker hands them to WorkManager and clears the set.
     */
    private val removedAttachmentIds = MutableStateFlow<Set<String>>(emptySet())

    private var initJob: Job? = null

    /**
     * A plain map, so inputsAreValid has to be recomputed after every write, as saveAndValidate
     * and initFormData do.
     */
    private val _inputsValidValues = mutableMapOf<PrivilegeInput, ValidValue>()

    /**
     * Keyed by privilege type title, the same key saveAndValidateSpinner looks up.
     */
    private var requiredDocsMap = mapOf<String, CharSequence>()

    var lastSelectedDate: LocalDate? = null
    private var requiredDatesMap = mapOf<String, PrivilegeRequiredDocumentEventDate>()

    private val privilegeTypeInputValidator = PrivilegeTypeInputValidator()

    private val inputsAreValid = MutableStateFlow(false)

    /**
     * This is true only when at least one real File is attached and every entry is valid, the
     * placeholder included. For example, {AddFile valid, File still uploading} gives false,
     * because loadFile marks uploading files invalid.
     */
    private val filesAreValid = filesValidValues
        .map { filesValues ->
            filesValues.isNotEmpty()
                    && filesValues.keys.count { it is AttachedFileElement.File } >= 1
                    && filesValues.values.all { it.isValid }
        }

    private var privilegeTypeName: String? = null

    /**
     * Because it starts lazily, the value reads false until something collects it.
     */
    val formIsValid = combine(inputsAreValid, filesAreValid) { inputs, files ->
        inputs && files
    }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Calling init again cancels the previous run and resets the file map, so any earlier
     * attachments are dropped from the form.
     */
    fun init(initBenefitTypeId: String?) {
        initJob?.cancel()
        initJob = null
        initJob = viewModelScope.launch(Dispatchers.IO) {
            val addFile = AttachedFileElement.AddFile(R.string.file_attach_title)
            _filesValidValues.value = mapOf(addFile to addFile.createValidValue())
            val prepareJob = prepareInputs(initBenefitTypeId)
            // prepareJob is launched in viewModelScope, not as a child of initJob, so the finally
            // block is what stops it when initJob is cancelled by a later init call.
            try {
                prepareJob.join()
            } finally {
                prepareJob.cancel()
            }
        }
    }

    /**
     * Until the form has loaded, requiredDatesMap is empty, so no date rule applies.
     */
    fun validatePrivilegeTypeInput(spinnerItem: KeyValue?, selectedDate: LocalDate?) : PrivilegeTypeValidationResult {
        return privilegeTypeInputValidator.validate(spinnerItem, selectedDate, requiredDatesMap)
    }

    fun getValidValueForInput(input: PrivilegeInput) = _inputsValidValues[input]

    /**
     * Validity is recomputed over all inputs, so one invalid input keeps inputsAreValid false.
     */
    fun saveAndValidate(input: PrivilegeInput, validValue: ValidValue) {
        _inputsValidValues[input] = validValue
        inputsAreValid.value = _inputsValidValues.all { it.value.isValid }
    }

    fun saveAndValidateSpinner(spinner: PrivilegeInput.Spinner, validValue: ValidValue.ValidSelector) {
        // The privilege type chooser also switches the required-documents text and stores the type
        // name for analytics. Both are looked up by the selected title.
        if (spinner.isPrivilegeTypeChooser) {
            _requiredDocumentsState.value = requiredDocsMap[validValue.value.title]
            privilegeTypeName = validValue.value.title
        }
        saveAndValidate(spinner, validValue)
    }

    fun setCommentValue(value: String) { _commentState.value = value }

    fun attachNewFile(fileElement: AttachedFileElement.File, contentResolver: ContentResolver) {
        // buildMap keeps insertion order, and the new file goes right after the AddFile
        // placeholder. For example, [AddFile, A] plus B gives [AddFile, B, A].
        _filesValidValues.update { current -> buildMap {
            current.forEach { (key, value) ->
                put(key, value)
                if (key is AttachedFileElement.AddFile) {
                    put(fileElement, fileElement.createValidValue())
                }
            }
        } }
        aReport(Event.PrivilegeOrderFileAdded)
        loadFile(fileElement, contentResolver)
    }

    fun removeFile(model: AttachedFileElement.File) {
        viewModelScope.launch {
            // The method waits for the upload to stop first. Otherwise a late setFileValidEntry
            // from loadFile would put the removed element back into the map.
            model.attachJob?.cancelAndJoin()
            // The value is read before removal. Only a successful upload carries an id, and that
            // id is queued for server-side deletion.
            val fileValue = _filesValidValues.value[model]
            _filesValidValues.update { it - model }
            ((fileValue as? ValidFileValue.FileValue)?.value)?.let { id ->
                removedAttachmentIds.update { it + id }
            }
        }
    }

    /**
     * Files are compared by URI. Finding a duplicate also shows an error, as a side effect.
     */
    fun isFileAlreadyPicked(uri: Uri): Boolean = _filesValidValues.value
        .any { (it.key as? AttachedFileElement.File)?.uri == uri }
        .also {
            if (it) errorManager.showError(ResError(R.string.file_already_attached_error))
        }

    /**
     * Only File elements are counted, not the placeholder. With 10 files attached this returns
     * true and shows the limit error.
     */
    fun isFileLimitReached() = _filesValidValues.value
        .keys
        .count { it is AttachedFileElement.File }
        .let { filesCount ->
            (filesCount >= ATTACHED_FILE_LIMIT).also { limitReached ->
                if (limitReached) {
                    errorManager.showError(
                        ResErrorWithParam(
                            stringId = R.string.file_attached_limit_exceeded, param = "$ATTACHED_FILE_LIMIT"
                        )
                    )
                }
            }
        }

    fun createOrder() {
        viewModelScope.launch {
            val filesValues = filesValidValues.value
            // Here only file entries are rechecked. A file still uploading or failed stops
            // submission and shows its stored message, or a generic one if it has none.
            filesValues.values.firstOrNull { !it.isValid }?.let {
                errorManager.showError(it.error ?: ResError(R.string.error_occurred))
                return@launch
            }
            _uiState.value = PrivilegeOrderUiState.Loading
            // Inputs lacking an id or a value type are left out of the order.
            val value = _inputsValidValues.mapNotNull { (input, validValue) ->
                input.id?.let { id ->
                    input.valueType?.let { valueType -> OrderSpecification(id, valueType, validValue.getValueString()) }
                }
            }
            val orderType = orderForm.value?.orderType
            // A comment that is blank after trimming, such as "  ", is sent as null.
            val comment = commentState.value.trim().ifBlank { null }
            val attachedFileIds = getAttachmentIds(filesValues)
            val order = PrivilegeOrder(orderType, comment, value, attachedFileIds)
            // On error the branch yields null, so the elvis operator ends the coroutine after
            // reporting. Error(false) marks a submit failure, not a load failure.
            val orderResponse = when (val response = privilegeUseCase.orderPrivilege(order)) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    _uiState.value = PrivilegeOrderUiState.Error(false)
                    aReport(Event.PrivilegeOrderError(privilegeTypeName ?: ""))
                    null
                }
            } ?: return@launch

            _uiState.value = PrivilegeOrderUiState.Success
            setEffect(NavigateToOrderInfo(orderResponse.id))
            aReport(Event.PrivilegeOrderCreated(privilegeTypeName ?: ""))
        }
    }

    private fun loadFile(
        fileElement: AttachedFileElement.File,
        contentResolver: ContentResolver,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ) {
        // Any earlier upload for the same element is cancelled before a new one starts.
        fileElement.attachJob?.cancel()
        fileElement.attachJob = viewModelScope.launch(dispatcher) {
            fileElement.setState(FileState.LoadingProgress(0))
            // The element is marked invalid for the whole upload, so the form cannot be submitted
            // mid-upload and createOrder shows this message.
            setFileElementError(fileElement, R.string.file_still_uploading_error)

            val listener = ProgressCallback { bytesRead, contentLength ->
                val progress = ((bytesRead * 100.0) / contentLength).toInt()
                if (progress < 100) {
                    fileElement.setState(FileState.LoadingProgress(progress))
                }
            }

            val fileMetadata = FileMetadata.fromFile(fileElement, contentResolver)
            // The whole file is read into memory before the upload starts. If reading fails, the
            // element keeps an attach error and stays invalid.
            val stream = createBuffer(fileElement.uri, contentResolver) ?: run {
                errorManager.showError(ResError(R.string.file_attach_error))
                fileElement.setState(FileState.Error)
                setFileElementError(fileElement, R.string.file_attach_error)
                return@launch
            }
            // The upload runs in a child coroutine and is awaited at once, so cancelling attachJob
            // cancels the upload too.
            val fileId = when (val response = async {
                privilegeUseCase.uploadFile(stream, fileMetadata, listener)
            }.await()) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    fileElement.setState(FileState.Error)
                    setFileElementError(fileElement, R.string.file_upload_error)
                    aReport(Event.PrivilegeOrderFileSendError)
                    null
                }
            } ?: return@launch

            fileElement.setState(FileState.Loaded)
            // The in-progress error entry is replaced with the server id, which makes the element
            // valid.
            setFileValidEntry(fileElement, ValidFileValue.FileValue(fileId, isValid = true))
            aReport(Event.PrivilegeOrderFileSendSuccess)
        }
    }

    fun startRemoveAttachmentsWorker(allIds: Boolean) {
        // With allIds, the ids of files still attached are added as well. Adding them to the Set
        // drops any duplicates.
        val ids = when {
            allIds -> {
                removedAttachmentIds.value + getAttachmentIds(_filesValidValues.value)
            }
            else -> removedAttachmentIds.value
        }
        // When there is nothing to delete, no work is queued.
        if (ids.isEmpty()) return

        // The ids are passed to the worker under this key.
        val inputData = Data.Builder()
            .putStringArray("AttachmentIdsField", ids.toTypedArray())
            .build()

        // The deletion runs only while a network connection is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(PrivilegeOrderRemoveAttachmentsWorker::class.java)
            .addTag("PrivilegeOrderRemoveAttachmentsWorker")
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        workManager.enqueue(workRequest)
        // The set is cleared so the same ids are not queued twice. Files still attached keep their
        // entries.
        removedAttachmentIds.value = emptySet()
    }

    private fun prepareInputs(initBenefitTypeId: String?) = viewModelScope.launch {
        _uiState.value = PrivilegeOrderUiState.Loading
        val processedData = when (val response = privilegeUseCase.preparePrivilegeOrder()) {
            is ApiResponse.Success -> response.data
            is ApiResponse.Error -> {
                // On failure the form is never published, and orderForm stays null.
                errorManager.showError(response.errorManagerError)
                // isInitError = true marks a failure to load the form, as opposed to a failure to
                // submit the order.
                _uiState.value = PrivilegeOrderUiState.Error(isInitError = true)
                null
            }
        } ?: return@launch

        // This may be null when no user is stored in the keystore.
        val phoneNumber = profileUseCase.getUserFromKeystore()?.phoneNum
        val orderForm = PrivilegeOrderForm.from(
            dto = processedData, phoneNumber, initBenefitTypeId
        )
        // The lookup maps and input validity are filled before orderForm is published, so the UI
        // sees them ready.
        initFormData(
            inputs = orderForm.inputs,
            requiredDocsResponse = processedData.requirementsByType
        )
        _orderForm.value = orderForm
        _uiState.value = PrivilegeOrderUiState.Success
    }

    private fun initFormData(
        inputs: List<PrivilegeInput>,
        requiredDocsResponse: List<PrivilegeRequiredDocumentDto>?
    ) {
        // If a privilege type appears twice, associate keeps the last entry.
        requiredDocsMap = requiredDocsResponse?.associate {
            it.privilegeType to getBulletPointString(it.documentList)
        } ?: mapOf()

        // Types without date info get no entry.
        requiredDatesMap = requiredDocsResponse?.mapNotNull { doc ->
            doc.dateInfo?.let { doc.privilegeType to it }
        }?.toMap() ?: mapOf()

        // Input validity starts from each input's initial valid value.
        inputs.forEach { input ->
            _inputsValidValues[input] = input.validValue
        }
        inputsAreValid.value = _inputsValidValues.all { it.value.isValid }
    }

    private fun setFileElementError(element: AttachedFileElement, @StringRes errorStrId: Int) {
        // The entry carries no id, so getAttachmentIds skips it.
        setFileValidEntry(
            element,
            ValidFileValue.FileValue(null, false, ResError(errorStrId))
        )
    }

    private fun setFileValidEntry(element: AttachedFileElement, value: ValidFileValue) {
        // This adds or replaces an entry, and it also puts back an element that was removed
        // earlier.
        _filesValidValues.update { it + (element to value) }
    }

    private fun getAttachmentIds(filesValues: Map<AttachedFileElement, ValidFileValue>) =
        filesValues.values.mapNotNull { (it as? ValidFileValue.FileValue)?.value }

    /**
     * It returns null on read failure, but rethrows cancellation so a cancelled upload stops
     * instead of reporting an error. If the resolver returns no stream, an empty buffer is
     * returned rather than null.
     */
    private suspend fun createBuffer(uri: Uri, contentResolver: ContentResolver) = try {
        withContext(Dispatchers.IO) {
            val buffer = Buffer()
            contentResolver.openInputStream(uri)?.use { input ->
                input.copyTo(buffer.outputStream())
            }
            buffer
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun getBulletPointString(documentList: List<String>) : CharSequence {
        val spannableStringBuilder = SpannableStringBuilder()
        // Each name gets its own BulletSpan over its text, with a newline between items and none
        // after the last. For example, ["A","B"] gives "A\nB" with spans [0,1) and [2,3).
        documentList.forEachIndexed { index, documentName ->
            val bulletPointSpan = BulletSpan(BULLET_POINT_GAP_WIDTH)
            val spanStart = spannableStringBuilder.length
            spannableStringBuilder.append(documentName)
            spannableStringBuilder.setSpan(bulletPointSpan, spanStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            if (index != documentList.lastIndex) {
                spannableStringBuilder.append('\n')
            }
        }

        // Returns an immutable copy of the built text.
        return SpannedString(spannableStringBuilder)
    }

    companion object {
        private const val ATTACHED_FILE_LIMIT = 10
        /**
         * Holds the bullet gap in pixels, converted from 7 dp.
         */
        private val BULLET_POINT_GAP_WIDTH = getDp(7).toInt()
    }

}
