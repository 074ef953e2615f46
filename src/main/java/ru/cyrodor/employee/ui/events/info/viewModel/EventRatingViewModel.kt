/*
 * Drives a rating screen through four StateFlows: button visibility, a per-criterion validation
 * map, the rate request state and the results state. setRatingCriteria must run before
 * setValidField, because updates are accepted only for keys already in the map. The rate click and
 * the results request each run in viewModelScope and advance after a fixed delay. The rate click
 * ends by emitting the NavigateToRatingResults effect.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.ui.events.info.data.RatingCriteriaData
import ru.cyrodor.employee.ui.events.info.data.RatingResultsData
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.model.ValidValue

class EventRatingViewModel : EffectViewModel<UiEffect>() {

    private val _sendRatingButtonState = MutableStateFlow(RatingButtonState.INVISIBLE)
    val sendRatingButtonState: StateFlow<RatingButtonState> = _sendRatingButtonState.asStateFlow()

    private val _validValues =
        MutableStateFlow<LinkedHashMap<FeedbackElement, ValidValue>>(linkedMapOf())
    val validValues: StateFlow<LinkedHashMap<FeedbackElement, ValidValue>> = _validValues.asStateFlow()
    private val _ratingState = MutableStateFlow<RateUiState>(RateUiState.Loaded)

    val ratingState: StateFlow<RateUiState> = _ratingState.asStateFlow()

    private val _ratingResultState =
        MutableStateFlow<RatingResultState>(RatingResultState.Loading)
    val ratingResultState: StateFlow<RatingResultState> = _ratingResultState.asStateFlow()

    fun setRatingCriteria() {
        // A new map is built and assigned. StateFlow compares by equals, so a map whose contents
        // match the current one is not re-emitted. Duplicate criteria keep one entry, in
        // first-seen order, holding the last created ValidValue.
        _validValues.value = linkedMapOf<FeedbackElement, ValidValue>().apply {
            RatingCriteriaData().list.forEach {
                put(it, it.createValidValue())
            }
        }
    }

    fun setShowRatingButton(value: RatingButtonState) {
        _sendRatingButtonState.value = value
    }

    fun onRateButtonClicked() {
        viewModelScope.launch {
            _ratingState.emit(RateUiState.Loading)
            delay(6500)
            // Navigation is sent as a one-off effect after the 6.5-second wait rather than as a
            // state change.
            setEffect(NavigateToRatingResults)
        }
    }

    // Updates the current map in place; no new value is emitted
    fun setValidField(element: FeedbackElement, value: ValidValue) {
        // Elements not already in the map are ignored, so nothing is stored before
        // setRatingCriteria has filled the keys.
        if (validValues.value.containsKey(element)) {
            validValues.value[element] = value
        }
    }

    fun requestRatingResults() {
        viewModelScope.launch {
            // Resets to Loading first, so a repeated request shows loading again during the
            // 0.5-second wait.
            _ratingResultState.value = RatingResultState.Loading
            delay(500)
            _ratingResultState.value = RatingResultState.Loaded(RatingResultsData().list)
        }
    }
}
