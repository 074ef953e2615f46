/*
 * Backs a document-signing screen: it loads one document by id, shows its state, previews its PDF,
 * signs it, and shares all of its files as a zip. `init` fetches the document, fills the private
 * fields and state flows, then downloads the preview into a per-document cache folder and raises
 * `previewLoadedState`. The view calls `initPreviewPages` to request the reader. The collector set
 * up in the `init` block opens a `PdfRenderer` only once both the request and the loaded flag are
 * present. `init` must run first, because `cacheDir` and the document fields it sets are read by
 * every later call.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.viewModel

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import androidx.lifecycle.viewModelScope

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.SigningDocsDocumentOpenType
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.core.utilities.ZipManager
import ru.cyrodor.employee.core.utilities.sdkExtensions.getFileProviderUri
import ru.cyrodor.employee.core.utilities.saveFileToStorage
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.signingDocs.dto.DocumentToSignDto
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentInfo
import ru.cyrodor.employee.domain.signingDocs.useCase.SigningDocumentUseCase
import ru.cyrodor.employee.ui.signingDocs.signing.model.DocumentSignatureListItem
import ru.cyrodor.employee.ui.signingDocs.signing.model.DownloadButtonState
import ru.cyrodor.employee.ui.signingDocs.signing.model.PreviewState
import ru.cyrodor.employee.ui.signingDocs.signing.model.ScreenState
import ru.cyrodor.employee.ui.signingDocs.signing.model.SignDocumentUiEffects
import ru.cyrodor.employee.ui.signingDocs.signing.model.SignDocumentUiModel
import ru.cyrodor.employee.ui.signingDocs.signing.model.SignDocumentUiState
import ru.cyrodor.employee.ui.signingDocs.signing.model.SigningDocumentFile

class SignDocumentViewModel(
    private val signingDocumentUseCase: SigningDocumentUseCase,
    private val errorManager: ErrorManager,
) : EffectViewModel<SignDocumentUiEffects>() {

    /**
     * Holds the main screen phase: loading, error, not signed or signed. `signDocument` restores
     * the previous value when signing fails.
     */
    private val _uiState = MutableStateFlow<SignDocumentUiState>(SignDocumentUiState.Loading.Initial)

    private val _previewState = MutableStateFlow<PreviewState>(PreviewState.Loading)

    private val _signatureState = MutableStateFlow<List<DocumentSignatureListItem>>(emptyList())

    private val _uiDataState = MutableStateFlow(SignDocumentUiModel())

    /**
     * Merges the four flows into one `ScreenState`. With `SharingStarted.Lazily`, the merge starts
     * on the first subscriber and keeps running afterwards; `ScreenState()` is shown until then.
     */
    val screenState = combine(
        _uiState,
        _previewState,
        _signatureState,
        _uiDataState,
        ::ScreenState,
    ).stateIn(viewModelScope, SharingStarted.Lazily, ScreenState())

    /**
     * GONE hides the share button, IDLE shows it, and LOADING is set while `startAllFilesDownload`
     * runs.
     */
    private val _downloadFilesState = MutableStateFlow(DownloadButtonState.GONE)
    val downloadFilesState = _downloadFilesState.asStateFlow()


    /**
     * Has no replay, so a request is seen only by a collector that is already subscribed; the
     * `init` block subscribes when the view model is built.
     */
    private val previewInitEffect = MutableSharedFlow<InitPreviewReaderEffect>()
    private val previewLoadedState = MutableStateFlow(false)

    /**
     * Set to null before each open attempt. The renderer is wrapped in `SingleEvent` so the view
     * can take it once.
     */
    private val _previewRenderer = MutableStateFlow<SingleEvent<PdfRenderer>?>(null)
    val previewRenderer = _previewRenderer.asStateFlow()

    /**
     * Kept so a repeated `init` or download cancels the previous job instead of running alongside
     * it.
     */
    private var initJob: Job? = null
    private var downloadFilesJob: Job? = null

    private var documentInfo: SigningDocumentInfo? = null
    private var previewFileInfo: SigningDocumentFile? = null
    private var signatureFilesInfo: List<SigningDocumentFile> = emptyList()
    private var documentToSignData: DocumentToSignDto? = null

    /**
     * Assigned only inside `init`. `cacheFile` throws `UninitializedPropertyAccessException` if it
     * is called before then.
     */
    private lateinit var cacheDir: File
    private var previewFile: File? = null

    /**
     * `combine` emits only after both flows have produced a value. After that, each new `true`
     * from `previewLoadedState` re-opens the reader for a newly loaded preview, without a second
     * request.
     */
    init {
        // open the preview reader once it is requested and the preview file is loaded
        combine(previewInitEffect, previewLoadedState.filter { it }) { _, _ -> }
            .flowOn(Dispatchers.IO)
            .onEach { initReader() }
            .launchIn(viewModelScope)
    }

    /**
     * Returns the signature files first, then the preview, with nulls dropped. For example, two
     * signatures and no preview give two items.
     */
    private fun getAvailableDocuments() = (signatureFilesInfo + previewFileInfo).filterNotNull()

    /**
     * Starts from a cleared state on every call. If the fetch fails, it shows the error, sets
     * `Error(true)` and stops, so no preview is loaded and no analytics event is sent.
     */
    fun init(context: Context, documentId: String) {
        initJob?.cancel()
        initJob = viewModelScope.launch {
            // ini cache dir and clear old data
            cacheDir = File(context.cacheDir, "$CACHE_DIR/$documentId")
            clearUiState()
            clearData()

            // get document content
            val response = signingDocumentUseCase.getDocumentContent(documentId)

            // check result
            val document = when (response) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    _uiState.value = SignDocumentUiState.Error(true)
                    null
                }
            } ?: return@launch

            // update info
            initDocumentInfo(document)
            initDocumentUiState(document)

            // download and init preview
            initPreviewFile(context)

            sendDocumentOpenAnalyticsEvent(document)
        }
    }


    /**
     * Only signals the request. The reader opens once the preview download has finished, or at
     * once if it already has.
     */
    fun initPreviewPages() {
        viewModelScope.launch { previewInitEffect.emit(InitPreviewReaderEffect) }
    }

    /**
     * `documentToSignData` is null before `init` succeeds or after `clearData`. In that case
     * signing is refused with an error message, and the earlier state comes back.
     */
    fun signDocument() {
        viewModelScope.launch {
            // save old state
            val oldState = _uiState.value

            // update state
            _uiState.emit(SignDocumentUiState.Loading.Signing)

            val documentToSign = documentToSignData ?: run {
                // lost document id, show error msg and update state
                errorManager.showError(ErrorManagerError.ResError(R.string.signing_document_signature_failed))
                _uiState.value = oldState

                aReport(Event.SigningDocsDocumentSignError)
                return@launch
            }

            // sign document
            val response = signingDocumentUseCase.signDocument(documentToSign)

            // check result
            when (response) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    _uiState.value = oldState

                    aReport(Event.SigningDocsDocumentSignError)
                    null
                }
            } ?: return@launch

            // download new document info, but no wait
            tryUpdateDocumentInfo(scope = this, documentId = documentToSign.documentId)

            setEffect(SignDocumentUiEffects.SignedEvent)
            _uiState.emit(SignDocumentUiState.Success.Signed)

            aReport(Event.SigningDocsDocumentSignSuccess)
        }
    }

    /**
     * Every available file must be fetched or already cached before zipping. The first failure
     * stops the whole share, so no partial zip is made.
     */
    fun startAllFilesDownload(context: Context) {
        downloadFilesJob?.cancel()

        downloadFilesJob = viewModelScope.launch(Dispatchers.IO) {
            _downloadFilesState.value = DownloadButtonState.LOADING

            val localFiles = mutableListOf<File>()
            getAvailableDocuments().forEach { documentFile ->
                try {
                    // download and save file to storage
                    localFiles.add(getOrCreateFile(
                        file = cacheFile("/${documentFile.getFilename(context)}"),
                        fileInfo = documentFile
                    ))
                } catch (e: ExceptionWithErrorManagerError) {
                    _downloadFilesState.value = DownloadButtonState.IDLE
                    return@launch
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    errorManager.showError(ErrorManagerError.ThrowableError(e))
                    _downloadFilesState.value = DownloadButtonState.IDLE
                    return@launch
                }
            }

            // Reached only when there are no available documents, because any failed file returns
            // earlier.
            if (localFiles.isEmpty()) {
                errorManager.showError(ErrorManagerError.ResError(R.string.document_file_all_unable_to_share))
                _downloadFilesState.value = DownloadButtonState.IDLE
                return@launch
            }

            try {
                // create new assets zip-file name
                val zipFileName = documentInfo?.title?.take(ZIP_FILENAME_LIMIT) ?: FALLBACK_ZIP_FILENAME

                val zipFile = cacheFile("$zipFileName.zip")

                // create assets zip-file
                ZipManager.zipFiles(
                    files = localFiles,
                    zipFile = zipFile
                )

                // get file provider Uri
                val fileUri = zipFile.getFileProviderUri(context)

                if (fileUri != null) {
                    setEffect(SignDocumentUiEffects.ShareFile(fileUri))
                } else {
                    errorManager.showError(ErrorManagerError.ResError(R.string.document_file_all_unable_to_share))
                }
            } catch (e: Exception) {
                errorManager.showError(ErrorManagerError.ThrowableError(e))
            } finally {
                // Runs on success, error or failure to get a Uri, so the button never stays in
                // LOADING after this block.
                _downloadFilesState.value = DownloadButtonState.IDLE
            }
        }
    }


    private fun clearUiState() {
        _downloadFilesState.value = DownloadButtonState.GONE
        _uiState.value = SignDocumentUiState.Loading.Initial
        // Resetting this flag stops the reader from reopening until the new document's preview has
        // finished loading.
        previewLoadedState.value = false
    }

    /**
     * Keeps the file descriptors that downloads use, and also pushes the signature list and title
     * to the UI flows.
     */
    private fun initDocumentInfo(document: SigningDocumentInfo) {
        // set models
        documentInfo = document
        previewFileInfo = SigningDocumentFile.getPreviewFile(document.attachment)
        signatureFilesInfo = document.signatures.map { SigningDocumentFile.fromDto(it) }

        _signatureState.value = document.signatures.map { DocumentSignatureListItem.fromDto(it) }

        _uiDataState.update { it.copy(title = document.title) }

        // sink pending data
        documentToSignData = DocumentToSignDto(
            documentId = document.id,
            documentPath = document.attachment.filePath,
            documentName = document.attachment.fileName,
        )
    }

    /**
     * The nullable flag maps three ways: true gives an enabled sign button, false gives `Signed`,
     * and null shows `NotSigned` with the button disabled.
     */
    private fun initDocumentUiState(document: SigningDocumentInfo) {
        _uiState.value = when (document.needsEmployeeSignature) {
            true -> SignDocumentUiState.Success.NotSigned(buttonEnabled = true)
            false -> SignDocumentUiState.Success.Signed
            null -> SignDocumentUiState.Success.NotSigned(buttonEnabled = false)
        }

        _downloadFilesState.value = if (getAvailableDocuments().isEmpty())
            DownloadButtonState.GONE
        else
            DownloadButtonState.IDLE
    }

    /**
     * A document without a preview marks loading done straight away, so the reader runs and shows
     * `Unavailable`. A cached file is reused instead of being downloaded again.
     */
    private suspend fun initPreviewFile(context: Context) {
        previewLoadedState.value = false
        previewFile = null

        val file = previewFileInfo ?: run {
            previewLoadedState.value = true
            return
        }

        try {
            val localPreviewFile = cacheFile("/${file.getFilename(context)}")

            previewFile = withContext(Dispatchers.IO) {
                getOrCreateFile(
                    file = localPreviewFile,
                    fileInfo = file
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // preview stays unavailable
        } finally {
            // Set in finally so the waiting reader starts unless this load was cancelled, even when
            // the download failed; previewFile then stays null and the preview shows as unavailable.
            if (currentCoroutineContext().isActive) previewLoadedState.value = true
        }
    }

    /**
     * A null `previewFile` means there was no preview or the download failed; both show as
     * `Unavailable`.
     */
    private fun initReader() {
        _previewRenderer.value = null

        val file = previewFile ?: run {
            _previewState.value = PreviewState.Unavailable
            return
        }

        _previewState.value = PreviewState.Loading

        // `runCatching` also catches a failure from `ParcelFileDescriptor.open`, such as a missing
        // file, and turns it into `Unavailable` instead of a crash.
        runCatching {
            _previewState.value = PreviewState.Loaded

            val descriptor = ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_ONLY
            )

            _previewRenderer.value = SingleEvent(
                try {
                    PdfRenderer(descriptor)
                } catch (e: Exception) {
                    // The descriptor is closed only when the renderer could not be built. Once
                    // built, the renderer holds it.
                    descriptor.close()
                    throw e
                }
            )

        }.onFailure { _previewState.value = PreviewState.Unavailable }
    }

    /**
     * Returns the launched `Job`. If the refresh fails, the error is shown but the data already
     * loaded is kept.
     */
    private fun tryUpdateDocumentInfo(scope: CoroutineScope, documentId: String) = scope.launch {
        // get document content
        val response = signingDocumentUseCase.getDocumentContent(documentId)

        // check result
        val document = when (response) {
            is ApiResponse.Success -> response.data
            is ApiResponse.Error -> {
                errorManager.showError(response.errorManagerError)
                null
            }
        } ?: return@launch

        // The button is hidden while the data is rebuilt. `initDocumentUiState` shows it again
        // when the refreshed document has files.
        _downloadFilesState.value = DownloadButtonState.GONE
        clearData()

        initDocumentInfo(document)
        initDocumentUiState(document)
    }


    /**
     * A file already in the cache is returned without a network call. Otherwise, the result of
     * `saveFileToStorage` is the returned `File`.
     */
    private suspend fun getOrCreateFile(
        file: File,
        fileInfo: SigningDocumentFile,
    ): File {

        // create file if not exists
        return if (file.exists()) file else {
            // download file
            when (val response = signingDocumentUseCase.downloadDocumentFile(fileInfo.filePath)) {
                is ApiResponse.Error -> {
                    // return error
                    val error = response.errorManagerError
                    errorManager.showError(error)
                    // The error is shown here, and the wrapper tells callers that it has already
                    // been reported.
                    throw ExceptionWithErrorManagerError(error)
                }

                is ApiResponse.Success -> {
                    // save downloaded file to local
                    response.data.saveFileToStorage(file)
                }
            }
        }
    }

    /**
     * Builds a path inside `cacheDir` and rejects any name that resolves outside it. For example,
     * "/../43/a.pdf" under folder 42 fails `require` with an `IllegalArgumentException`.
     */
    private fun cacheFile(name: String): File {
        val file = File(cacheDir, name)
        // The trailing separator stops a sibling folder such as "42x" from passing the prefix
        // check for "42".
        val basePath = cacheDir.canonicalFile.path + File.separator
        require(file.canonicalFile.path.startsWith(basePath)) { "File is outside of cache directory" }
        return file
    }

    /**
     * Leaves `documentToSignData` null, so `signDocument` refuses to run until a document is
     * loaded again.
     */
    private fun clearData() {
        documentInfo = null
        previewFileInfo = null
        signatureFilesInfo = emptyList()
        _signatureState.value = emptyList()
        documentToSignData = null
    }

    private fun sendDocumentOpenAnalyticsEvent(document: SigningDocumentInfo){
        aReport(
            Event.SigningDocsDocumentOpen(
                type = if (document.needsEmployeeSignature == true)
                    SigningDocsDocumentOpenType.NEW
                else
                    SigningDocsDocumentOpenType.SIGNED
            )
        )
    }

    /**
     * A marker value with no data, emitted into `previewInitEffect` as the request signal.
     */
    private object InitPreviewReaderEffect

    /**
     * Lets callers tell errors already shown by `getOrCreateFile` apart from other exceptions.
     */
    private class ExceptionWithErrorManagerError(val error: ErrorManagerError) : Exception()

    companion object {
        private const val LOG_TAG = "SigningDocsTAG"
        private const val CACHE_DIR = "/signing_docs"
        private const val FALLBACK_ZIP_FILENAME = "document_files"
        private const val ZIP_FILENAME_LIMIT = 100
    }

}
