/*
 * Loads the employee's payslip list, picks a starting payslip and then fetches details for
 * whichever payslip is selected, publishing the result through StateFlows. Every selection path
 * (init, organization picker, period picker) only writes _selectedPayslip. The collector set up in
 * init reacts to that write and runs searchPayslip, so choosing a payslip and loading it are kept
 * apart. initPayslipsList fills payslipList and organizationNameMap, which the pickers, name
 * lookups and file export then read. Export writes a UTF-16 text file into the cache directory and
 * emits an OpenFile effect.
 */
package ru.cyrodor.employee.ui.payslip.viewModel

import android.content.Context
import android.webkit.MimeTypeMap

import androidx.lifecycle.viewModelScope

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import kotlin.io.copyTo
import kotlin.io.use

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.errorExtensions.isCabinetError
import ru.cyrodor.employee.core.utilities.sdkExtensions.getFileProviderUri
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.payslip.dto.PayslipInfoDto
import ru.cyrodor.employee.data.payslip.dto.PayslipListItem
import ru.cyrodor.employee.domain.payslip.usecase.PayslipUseCase
import ru.cyrodor.employee.ui.core.models.PickerState
import ru.cyrodor.employee.ui.payslip.model.PayslipBasicInfo
import ru.cyrodor.employee.ui.payslip.model.PayslipOrganizationData

/**
 * Вьюмодель экрана расчетного листка.
 */
class PayslipMainViewModel(
    private val payslipUseCase: PayslipUseCase,
    internal val errorManager: ErrorManager,
) : EffectViewModel<PayslipEffect>() {

    companion object {
        private const val PAYSLIP_DIR = "/payslip"
        private const val SAVE_FILE_EXTENSION = "txt"
        private const val TAG = "PayslipViewModelTAG"

        /**
         * Caps the organization part of the export file name, so a 70-character name keeps only
         * its first 50 characters.
         */
        private const val MAX_ORG_NAME_LENGTH_FOR_FILE = 50
    }

    private var initJob: Job? = null
    private var searchJob: Job? = null

    /**
     * Starts as Loading(true), the first-load variant, so the screen shows initial loading before
     * any request is made.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading(true))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    private val _selectedPayslip = MutableStateFlow<PayslipBasicInfo?>(null)
    val selectedPayslip = _selectedPayslip.asStateFlow()
    private val _pickerPeriods = MutableStateFlow<PickerState<PayslipBasicInfo>?>(null)
    val pickerPeriods = _pickerPeriods.asStateFlow()
    private val _showOrgInPicker = MutableStateFlow(false)
    val showOrigInPicker = _showOrgInPicker.asStateFlow()

    private var payslipList = emptyList<PayslipBasicInfo>()
    /**
     * Maps organization id to organization name. It is only touched inside synchronized blocks,
     * because init writes it from the IO dispatcher while the lookup methods may read it from
     * other threads.
     */
    private val organizationNameMap = mutableMapOf<String?, String?>()

    /**
     * Null if the platform has no MIME type for "txt"; in that case openFile reports an error
     * instead of emitting an effect.
     */
    private val payslipFileMimeType by lazy {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt")
    }

    init {
        // Each non-null selection starts a detail request. StateFlow ignores a value equal to the
        // current one, so reloadData retries by calling searchPayslip directly.
        selectedPayslip.filterNotNull().onEach { payslipInfo ->
            searchPayslip(payslipInfo)
        }.launchIn(viewModelScope)

        // On a cabinet error this clears the selection and the picker and cancels both jobs, so an
        // in-flight request cannot replace the error state. The null selection is dropped by
        // filterNotNull, so no search follows.
        uiState.filter { it is UiState.Error && it.isCabinetError }
            .onEach {
                _selectedPayslip.value = null
                _pickerPeriods.value = null
                initJob?.cancel()
                initJob = null
                searchJob?.cancel()
                searchJob = null
            }
            .launchIn(viewModelScope)
    }

    fun init(
        initialSelectionId: String? = null,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ) {
        // Cancels any earlier list load so two loads never race while writing payslipList and the
        // flows.
        initJob?.cancel()
        initJob = null
        initJob = viewModelScope.launch(dispatcher) {
            _uiState.emit(UiState.Loading(true))

            val payslips = when (val response = payslipUseCase.getPayslipList()) {
                is ApiResponse.Success -> response.data

                is ApiResponse.Error -> {
                    // isSearchError = false makes reloadData later re-run the whole init rather
                    // than only the detail search.
                    setError(response.errorManagerError, isSearchError = false)
                    null
                }
            } ?: return@launch

            initPayslipsList(payslips)

            // The list is also empty when every item lacks periodYearMonth. NotFound(false) hides
            // the search button.
            if (payslipList.isEmpty()) {
                _uiState.value = UiState.NotFound(false)
                aReport(Event.PayslipNotFound)
                return@launch
            }

            // Shows the organization in the picker only when payslips span several organizations.
            // For example, ids A, A, B give 2 distinct ids, so it is true.
            _showOrgInPicker.value = payslipList.distinctBy { it.org.id }.size > 1
            val initialPayslip: PayslipBasicInfo? = getInitialPayslip(initialSelectionId)

            if (initialPayslip == null) {
                _uiState.emit(UiState.NotFound(false))
                return@launch
            }

            // Sets the picker before the selection, so the picker is already in place when the
            // selection collector triggers the search.
            getPickerItems(initialPayslip.org.id)?.let {
                _pickerPeriods.value = it
                _selectedPayslip.value = initialPayslip
            } ?: _uiState.emit(UiState.NotFound(false))
        }
    }

    /**
     * Prefers the payslip with the requested id. It falls back to the latest period when the id is
     * null or not found, and returns null only for an empty list.
     */
    private fun getInitialPayslip(initialId: String?): PayslipBasicInfo? =
        (if (initialId != null) payslipList.find { it.payslipId == initialId }
        else null) ?: payslipList.maxByOrNull { it.period.date }

    fun reloadData() {
        val selectedItem = _selectedPayslip.value
        // Retries only the detail request when that request failed and a selection still exists;
        // otherwise it reloads everything. After a cabinet error the selection is cleared, so init
        // runs.
        val isUiStateSearchError = (uiState.value as? UiState.Error)?.isSearchError ?: false
        if (selectedItem != null && isUiStateSearchError) {
            searchPayslip(selectedItem)
        } else {
            init()
        }
    }

    fun setOrgForSearch(orgData: PayslipOrganizationData) {
        // Choosing the organization that is already selected does nothing, which keeps the current
        // period.
        if (orgData.id == _selectedPayslip.value?.org?.id) return

        // The picker selects that organization's latest period, and setting it as the selection
        // triggers a search.
        this.getPickerItems(id = orgData.id)?.let {
            _pickerPeriods.value = it
            _selectedPayslip.value = it.selected
        } ?: run {
            // Reached only when orgData.id is null, since getPickerItems returns null for nothing
            // else.
            _uiState.value = UiState.Error(isSearchError = true)
            _selectedPayslip.value = null
        }
    }

    fun setPayslipForSearch(payslipInfo: PayslipBasicInfo) {
        // Periods come from the currently selected organization. With no selection orgId is null,
        // and the screen shows a search error.
        val orgId = _selectedPayslip.value?.org?.id
        this.getPickerItems(orgId, payslipInfo)?.let {
            _pickerPeriods.value = it
            _selectedPayslip.value = payslipInfo
        } ?: run {
            _uiState.value = UiState.Error(isSearchError = true)
            _selectedPayslip.value = null
        }
    }

    /**
     * Groups the current organization's payslips by year, newest year first. Within a year, items
     * keep payslipList's newest-first order, so years Y and Y-1 give Y's list followed by Y-1's.
     */
    fun getPeriodsMapForSelectedOrg(): Map<Int, List<PayslipBasicInfo>> {
        val selectedOrgId = _selectedPayslip.value?.org?.id ?: return emptyMap()

        return payslipList
            .filter { it.org.id == selectedOrgId }
            .groupBy { it.period.date.year }
            .toSortedMap { firstYear, secondYear -> secondYear.compareTo(firstYear) }
    }

    /**
     * Keeps one entry per organization id, taking the first occurrence in the newest-first list,
     * and sorts the entries by name.
     */
    fun getOrganizationsList(): List<PayslipOrganizationData> = payslipList
        .distinctBy { it.org.id }
        .map { it.org }
        .sortedBy { it.name }

    fun navigateToSelector() {
        // A one-shot effect. Both picker-opening events are reported together.
        setEffect(PayslipEffect.Selector)
        aReport(Event.PayslipPeriodsOpen)
        aReport(Event.PayslipCompaniesOpen)
    }

    fun saveOrOpenFile(
        payslipInfoDto: PayslipInfoDto,
        context: Context,
    ) {
        // Runs on viewModelScope's default dispatcher. Any exception while naming, writing or
        // opening the file goes to errorManager, so export failures surface as errors.
        viewModelScope.launch {
            try {
                val fileName = getFileName(context)
                // The name comes from the current selection, so exporting the same selection again
                // reuses the path, and FileOutputStream truncates the old content.
                val payslipDirPath = context.cacheDir.path + PAYSLIP_DIR
                val file = File(payslipDirPath, fileName)

                saveFile(file, payslipInfoDto, context)
                openFile(file, context)
            } catch (e: Throwable) {
                errorManager.showError(ErrorManagerError.ThrowableError(e))
            }
        }
    }

    fun getOrganizationName(id: String?, context: Context): String {
        var result = synchronized(organizationNameMap) { organizationNameMap[id] }
        // A missing id, unknown id or blank name falls back to the "no name" string resource.
        if (result.isNullOrBlank()) result = context.getString(R.string.payslip_organization_no_name)
        return result
    }

    private fun initPayslipsList(payslips: List<PayslipListItem>) {
        // Only items with periodYearMonth are used. Java's putIfAbsent also replaces a null value,
        // so each id keeps its first non-null name.
        synchronized(organizationNameMap) {
            organizationNameMap.clear()
            payslips.filter { it.periodYearMonth != null }.forEach {
                organizationNameMap.putIfAbsent(it.organizationId, it.organizationName)
            }
        }

        // Stored newest first; getPickerItems sorts its own copy oldest first.
        payslipList = payslips
            .filter { it.periodYearMonth != null }
            .map { payslip -> PayslipBasicInfo.from(payslip) }
            .sortedByDescending { it.period.date }
    }

    /**
     * Returns null only for a null id. An organization with no payslips gives an empty period list
     * with a null selection. Without payslipInfo, the latest period is selected.
     */
    private fun getPickerItems(
        id: String?,
        payslipInfo: PayslipBasicInfo? = null,
    ): PickerState<PayslipBasicInfo>? {
        if (id == null) return null

        val periods = payslipList
            .filter { it.org.id == id }
            .sortedBy { it.period.date }

        val selected = payslipInfo ?: periods.maxByOrNull { it.period.date }

        return PickerState<PayslipBasicInfo>(periods, selected)
    }

    private fun searchPayslip(payslipInfo: PayslipBasicInfo) {
        // Cancels the previous search so a slower earlier response cannot overwrite the state of a
        // newer selection.
        searchJob?.cancel()
        searchJob = null
        searchJob = viewModelScope.launch {
            // Loading() has init = false, which marks a detail load rather than the first list
            // load.
            _uiState.emit(UiState.Loading())

            val payslip = when (val response = payslipUseCase.getPayslipInfo(payslipInfo.payslipId)) {
                is ApiResponse.Success -> response.data

                is ApiResponse.Error -> {
                    setError(response.errorManagerError, isSearchError = true)
                    aReport(
                        Event.PayslipShowError(
                            id = payslipInfo.org.id,
                            period = payslipInfo.period.getYearMonthString(),
                        ),
                    )
                    null
                }
            } ?: return@launch

            // A successful response without a payslip body becomes NotFound with the default
            // search button shown.
            payslip.payslip?.let { payslipInfo ->
                _uiState.emit(UiState.Loaded(payslipInfo))
                aReport(
                    Event.PayslipShow(
                        id = payslip.organizationId,
                        period = payslip.getPeriodForEvent(),
                    ),
                )
            } ?: run {
                _uiState.emit(UiState.NotFound())
                aReport(Event.PayslipNotFound)
            }
        }
    }

    /**
     * Needs both a FileProvider Uri and a MIME type; if either is missing, it shows the file error
     * resource instead.
     */
    internal fun openFile(file: File, context: Context) {
        val mimeType = payslipFileMimeType
        val fileUri = file.getFileProviderUri(context)

        when {
            fileUri != null && mimeType != null -> {
                setEffect(PayslipEffect.OpenFile(uri = fileUri, mimeType = mimeType))
            }

            else -> errorManager.showError(ErrorManagerError.ResError(R.string.payslip_file_error))
        }
    }

    /**
     * Cabinet errors skip errorManager's display. They are still flagged in the state, and the
     * init collector then resets the selection and jobs.
     */
    private fun setError(error: ErrorManagerError, isSearchError: Boolean) {
        val isCabinetError = error.isCabinetError()

        if (!isCabinetError) {
            errorManager.showError(error)
        }

        _uiState.value = UiState.Error(
            isCabinetError = isCabinetError,
            isSearchError = isSearchError,
        )
    }

    /**
     * The text is built from the DTO plus the selected period and the mapped organization name. It
     * is encoded as UTF-16, which Java writes with a byte-order mark, and then copied into the
     * file.
     */
    internal suspend fun saveFile(
        file: File,
        payslipInfoDto: PayslipInfoDto,
        context: Context,
    ) {
        file.parentFile?.mkdirs()
        withContext(Dispatchers.IO) {
            file.createNewFile()
        }
        val payslipInfo = _selectedPayslip.value
        val organizationName = synchronized(organizationNameMap) { organizationNameMap[payslipInfo?.org?.id] }

        payslipInfoDto.getDetailedInfoString(
            context,
            payslipInfo?.period?.date,
            organizationName,
        ).toByteArray(Charsets.UTF_16)
            .inputStream()
            .use { inputStream ->
                FileOutputStream(file).use { fileOutputStream ->
                    inputStream.copyTo(fileOutputStream)
                }
            }
    }

    /**
     * Joins the title, the truncated organization name and the "MM.yyyy" period with "-", skipping
     * null parts, then turns whitespace runs into "_". For example, title "T", organization "O 1"
     * and period P give "T-O_1-P.txt".
     */
    internal fun getFileName(context: Context): String {
        val organizationName =
            _selectedPayslip.value?.let {
                synchronized(organizationNameMap) { organizationNameMap[it.org.id] }?.take(MAX_ORG_NAME_LENGTH_FOR_FILE)
            }
        val period = _selectedPayslip.value?.period?.getYearMonthString("MM.yyyy")

        return context.getString(R.string.payslip_title)
            .let { mutableListOf(it, organizationName, period) }
            .filterNotNull()
            .joinToString("-")
            .plus(".$SAVE_FILE_EXTENSION")
            .replace(regex = "\\s+".toRegex(), replacement = "_")
    }
}
