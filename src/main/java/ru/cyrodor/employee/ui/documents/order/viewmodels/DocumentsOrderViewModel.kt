/*
 * Drives an order form for one document type. init stores the type and loads field data on a
 * background dispatcher, publishing Loading and then Success or Error through uiState. Each
 * saveAndValidate call records one field's ValidValue in a shared map and republishes whether
 * every recorded value is valid. createOrder snapshots that map, turns the entries into
 * SpecificationDto pairs, sends the request, then emits Loaded with the order id or Error and
 * reports an analytics event. init must run before createOrder because type is lateinit.
 */
package ru.cyrodor.employee.ui.documents.order.viewmodels

import androidx.lifecycle.viewModelScope
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.processSingleEventError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.SpecificationDto
import ru.cyrodor.employee.domain.documents.usecase.DocumentsUseCases
import ru.cyrodor.employee.ui.documents.order.models.DataForFields
import ru.cyrodor.employee.ui.documents.order.models.DataTypes
import ru.cyrodor.employee.ui.documents.order.models.Input
import ru.cyrodor.employee.ui.documents.order.models.Type
import ru.cyrodor.employee.ui.documents.order.models.ValidValue
import ru.cyrodor.employee.ui.documents.order.models.YearDateTypes

class DocumentsOrderViewModel(
    private val documentsUseCases: DocumentsUseCases,
    private val errorManager: ErrorManager,
) : EffectViewModel<NavigateForwardEffect>() {

    lateinit var type: OrderType

    private var dataForFields: DataForFields? = null

    private val _uiState = MutableStateFlow<UiState>(UiState.Init)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * Holds the latest ValidValue per field type, and createOrder builds its request from it.
     * loadFields pre-fills COMPANY when exactly one company exists.
     */
    val _fieldsValidMap: MutableMap<DataTypes, ValidValue> = mutableMapOf()
    /**
     * Starts false and changes only in saveAndValidate, so it covers only fields saved so far.
     */
    private val _fieldsIsValid = MutableStateFlow(false)
    val fieldsIsValid: StateFlow<Boolean> = _fieldsIsValid.asStateFlow()

    /**
     * Set only by addComment during parseSpecificationsFromFields, and sent separately from the
     * specification list.
     */
    private var comment: String? = null

    fun init(
        type: OrderType
    ) {
        this.type = type
        loadFields()
    }

    fun getValidValueForType(type: DataTypes): ValidValue? {
        return _fieldsValidMap[type]
    }

    fun createOrder(dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        // Copies the map so edits made while the request runs do not change what is sent.
        val finalMap = HashMap(_fieldsValidMap)
        viewModelScope.launch(dispatcher) {
            // Must run before sendRegisterRequest, because parsing the COMMENT entry is what sets
            // comment.
            val list = parseSpecificationsFromFields(finalMap)
            _uiState.emit(UiState.Loading)
            val response = documentsUseCases.sendRegisterRequest(
                type = type,
                comment = comment,
                specifications = list
            )

            when (response) {
                is ApiResponse.Success -> {
                    // A Success with null data returns without emitting, so the state stays
                    // Loading and no event is reported.
                    val result = response.data ?: return@launch
                    _uiState.emit(
                        UiState.Loaded(result.orderId)
                    )
                    aReport(Event.CertOrder(type.type))
                }

                is ApiResponse.Error -> {
                    errorManager.processSingleEventError(response.errorManagerError)
                    _uiState.emit(UiState.Error)
                    aReport(Event.CertOrderError(type.type))
                }
            }
        }
    }

    fun saveAndValidate(input: Input, validValue: ValidValue) {
        _fieldsValidMap[input.dataType] = validValue
        // For example, if two fields are saved and one is invalid, this emits false. Later saves
        // replace earlier ones for the same field.
        _fieldsIsValid.tryEmit(_fieldsValidMap.values.all { it.isValid })
    }

    fun parseSelectors(type: DataTypes): List<KeyValue> {
        return dataForFields?.parseSelectors(type) ?: emptyList()
    }

    fun parseDateSelectors(type: YearDateTypes): List<KeyValue> {
        return dataForFields?.parseDateSelectors(type) ?: emptyList()
    }

    /**
     * Emits a one-time navigation effect that carries the guid.
     */
    fun openInfo(guid: String) {
        setEffect(NavigateForwardEffect.DocumentInfo(guid))
    }

    private fun loadFields(dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatcher) {
            _uiState.emit(UiState.Loading)
            val result = documentsUseCases.receiveDataForFields(
                type = type.type
            )
            val data = when (result) {
                is ApiResponse.Success -> result.data
                is ApiResponse.Error -> {
                    errorManager.processSingleEventError(result.errorManagerError)
                    _uiState.emit(UiState.Error)
                    null
                }
            }

            data?.let {
                dataForFields = it
                // With one company, that company is stored as a valid selection, so it is sent
                // even if the user never picks it. With zero or one company, COMPANY goes in the
                // Success list. With more, the list is empty.
                if (it.company.size <= 1) {
                    if (it.company.size == 1) _fieldsValidMap[DataTypes.COMPANY] = ValidValue.ValidSelector(true, it.company[0])
                    _uiState.emit(UiState.Success(it, listOf(DataTypes.COMPANY)))
                } else {
                    _uiState.emit(UiState.Success(it, emptyList()))
                }
            }
        }
    }

    /**
     * Entries are converted in map order. COMPANY, RECEIVE_PLACES and PLACE_OF_PRESENTATION each
     * add one DTO, DOCUMENT_DATE adds two, and COMMENT adds none.
     */
    private fun parseSpecificationsFromFields(fields: Map<DataTypes, ValidValue>): MutableList<SpecificationDto> {

        val list = mutableListOf<SpecificationDto>()

        fields.entries.forEach { (key, value) ->

            when (key) {
                DataTypes.COMPANY -> addCompanyValue(list, value)
                DataTypes.RECEIVE_PLACES -> addReceivePlacesValue(list, value)
                DataTypes.PLACE_OF_PRESENTATION -> addPlaceOfPresentationValue(list, value)
                DataTypes.DOCUMENT_DATE -> addDocumentDateValue(list, value)
                DataTypes.COMMENT -> addComment(value)
            }

        }

        return list

    }

    private fun addCompanyValue(list: MutableList<SpecificationDto>, validValue: ValidValue) {
        // Assumes the value is a selector. Any other subtype throws a ClassCastException inside
        // the coroutine, as do the casts in the helpers below.
        val value = (validValue as ValidValue.ValidSelector).value
        list.add(SpecificationDto("company", value.id))
    }

    private fun addReceivePlacesValue(list: MutableList<SpecificationDto>, validValue: ValidValue) {
        val value = (validValue as ValidValue.ValidSelector).value
        list.add(SpecificationDto("place_to_receive", value.id))
    }

    private fun addPlaceOfPresentationValue(
        list: MutableList<SpecificationDto>,
        validValue: ValidValue
    ) {
        val value = (validValue as ValidValue.ValidSelector).value
        list.add(SpecificationDto("place_of_presentation", value.id))
    }

    private fun addDocumentDateValue(list: MutableList<SpecificationDto>, validValue: ValidValue) {
        val value = (validValue as ValidValue.ValidDatePeriod).value
        // Both year modes send year_start and year_end with item ids. PERIOD_DATE instead sends
        // date_start and date_end as ISO yyyy-MM-dd strings.
        when (value.type) {
            Type.SINGLE_YEAR -> {
                list.add(SpecificationDto("year_start", value.singleYearStart.id))
                list.add(SpecificationDto("year_end", value.singleYearEnd.id))
            }

            Type.PERIOD_YEAR -> {
                list.add(SpecificationDto("year_start", value.startDate.id))
                list.add(SpecificationDto("year_end", value.endDate.id))
            }

            Type.PERIOD_DATE -> {
                list.add(
                    SpecificationDto(
                        "date_start",
                        value.startDateValue.format(DateTimeFormatter.ISO_LOCAL_DATE)
                    )
                )
                list.add(
                    SpecificationDto(
                        "date_end",
                        value.endDateValue.format(DateTimeFormatter.ISO_LOCAL_DATE)
                    )
                )
            }
        }
    }

    private fun addComment(validValue: ValidValue) {
        // Trimming means a whitespace-only comment such as "   " becomes empty and is sent as
        // null.
        val value = (validValue as ValidValue.ValidString).value.trim()
        comment = if (value.isEmpty()) null else value
    }

}
