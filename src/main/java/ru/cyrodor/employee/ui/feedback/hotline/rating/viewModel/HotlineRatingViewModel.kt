/*
 * Loads hotline rating criteria and turns each one into a rating field with its own value, kept in
 * an ordered map that the screen edits through setValidField. A rating of 1 to 3 inserts a comment
 * field right after its rating, and a higher rating removes it, so map order ties each comment to
 * the rating before it. submitReview checks the fields, then sendHotlineRating turns the map into
 * HotlineRating entries and sends them. uiState gates the flow: init must reach Loaded before the
 * confirmation dialog or a send can go ahead, and a send holds Loading until it fails.
 */
package ru.cyrodor.employee.ui.feedback.hotline.rating.viewModel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRating
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRatingCriteria
import ru.cyrodor.employee.domain.feedback.usecase.FeedbackUseCase
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackCommentType
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.model.ValidValue

class HotlineRatingViewModel(
    private val feedbackUseCase: FeedbackUseCase,
    private val errorManager: ErrorManager,
) : EffectViewModel<UiEffect>() {

    /**
     * Starts as Loading, so nothing can be submitted before init has loaded the criteria.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * LinkedHashMap keeps insertion order, and getHotlineRating relies on that order to pair each
     * comment with the rating before it.
     */
    private val _validValues = MutableStateFlow(LinkedHashMap<FeedbackElement, ValidValue>())
    val validValues: StateFlow<LinkedHashMap<FeedbackElement, ValidValue>> = _validValues.asStateFlow()

    /**
     * Fetches criteria on the given dispatcher, IO by default. On error it shows the error, moves
     * to Error and stops without touching the fields.
     */
    fun init(dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatcher) {
            _uiState.emit(UiState.Loading)
            val criteria = when (val apiResponse = feedbackUseCase.getRatingCriteria()) {
                is ApiResponse.Success -> {
                    apiResponse.data
                }
                is ApiResponse.Error -> {
                    errorManager.showError(apiResponse.errorManagerError)
                    _uiState.emit(UiState.Error)
                    // Returning null makes the elvis below leave the coroutine, so Loaded is never
                    // emitted after a failed load.
                    null
                }
            } ?: return@launch
            // Fields are built before Loaded is emitted, so the screen does not see Loaded with
            // this load's fields missing.
            createValidValues(criteria)
            _uiState.emit(UiState.Loaded)
        }
    }

    /**
     * Builds a fresh map with one rating element per criterion in criteria order and emits it in
     * one step, replacing any earlier fields; an empty criteria list gives an empty map.
     */
    private suspend fun createValidValues(criteria: List<HotlineRatingCriteria>) {
        val map = LinkedHashMap<FeedbackElement, ValidValue>()
        criteria.map { criteria ->
            criteria.toFeedbackElement()
        }.forEach { ratingElement ->
            map[ratingElement] = ratingElement.createValidValue()
        }
        _validValues.emit(map)
    }

    private fun HotlineRatingCriteria.toFeedbackElement(): FeedbackElement.Rating {
        return FeedbackElement.Rating(id = id, title = text)
    }

    /**
     * The dialog effect is emitted only once loaded; in Loading or Error the caller's orElse runs
     * instead, which does nothing by default.
     */
    fun showConfirmationDialog(orElse: () -> Unit = {}) {
        if (_uiState.value is UiState.Loaded) {
            setEffect(ShowConfirmationDialog)
        } else {
            orElse()
        }
    }

    /**
     * Stores the value only for elements already in the map, writing into the current map object.
     * For ratings, an IntValue of 1..3 adds a comment field and above 3 removes it, while 0 or
     * less, or a non-integer value, changes nothing. Example: rating 2 adds a comment, and a later
     * change to 5 removes it.
     */
    fun setValidField(element: FeedbackElement, value: ValidValue) {
        if (validValues.value.containsKey(element)) {
            validValues.value[element] = value
        }

        if (element is FeedbackElement.Rating) {
            val rating = (value as? ValidValue.IntValue)?.value ?: return
            // Low ratings require a comment, higher ones drop it
            when {
                rating in 1..MAX_RATING_TO_SHOW_COMMENT -> addComment(element)
                rating > MAX_RATING_TO_SHOW_COMMENT -> removeComment(element)
            }
        }
    }

    fun submitReview(requestId: Long) {
        // Nothing is sent when any field fails validation.
        if (validateFields()) {
            sendHotlineRating(requestId)
        }
    }

    /**
     * Looks only at the first invalid entry in map order and reports its own error, or a
     * missing-rating message for a rating that has none, then marks that element as errored. It
     * returns true only when every value is valid.
     */
    private fun validateFields(): Boolean {
        val validator = validValues.value
            .filterValues { !it.isValid }
            .entries
            .firstOrNull()

        validator?.let { (ratingElement, ratingValue) ->
            val error = ratingValue.error
                ?: (ratingElement as? FeedbackElement.Rating)?.let {
                    ErrorManagerError.ResError(R.string.hotline_rating_no_rating)
                }
            error?.let { errorManager.showError(it) }
            ratingElement.setError(true)
        }
        return validator == null
    }

    private fun sendHotlineRating(requestId: Long, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatcher) {
            // Submission is ignored unless Loaded; switching to Loading in one atomic step blocks
            // a second send while the request runs.
            if (!_uiState.compareAndSet(UiState.Loaded, UiState.Loading)) return@launch
            val response = feedbackUseCase.rateHotline(
                requestId = requestId,
                rating = getHotlineRating(),
            )
            when (response) {
                is ApiResponse.Success -> {
                    // On success the state stays Loading, so no further send can start.
                    setEffect(NavigateToSuccess)
                }
                is ApiResponse.Error -> {
                    errorManager.showError(response.errorManagerError)
                    // Going back to Loaded lets the user retry after the error.
                    _uiState.emit(UiState.Loaded)
                }
            }
        }
    }

    /**
     * Walks the map in order, adding one entry per rating without a comment and attaching each
     * comment to the most recently added rating. Example: Rating a=2, Comment a="slow", Rating b=5
     * gives [a:2 "slow", b:5 no comment].
     */
    private fun getHotlineRating(): List<HotlineRating> {
        val map = _validValues.value
        val list = mutableListOf<HotlineRating>()

        map.forEach { (feedbackElement, validValue) ->
            when (feedbackElement) {
                is FeedbackElement.Rating -> {
                    val criteriaId = feedbackElement.id
                    val score = (validValue as ValidValue.IntValue).value
                    list.add(HotlineRating(rate = score, comment = null, criteriaId = criteriaId))
                }
                is FeedbackElement.Comment -> {
                    // A comment directly follows its rating, so it belongs to the last added rating
                    val comment = (validValue as ValidValue.StringValue).value
                    // A comment with no rating before it is dropped.
                    list.lastOrNull()?.let { lastElement ->
                        list[list.lastIndex] = lastElement.copy(comment = comment)
                    }
                }
                else -> {}
            }
        }
        return list
    }

    /**
     * Does nothing if this rating already has a comment. Otherwise it rebuilds the map with an
     * empty comment value right after the matching rating and assigns the new map, so collectors
     * see the change.
     */
    private fun addComment(ratingElement: FeedbackElement.Rating) {
        val map = _validValues.value
        getReviewComment(ratingElement) ?: run {
            _validValues.value = LinkedHashMap<FeedbackElement, ValidValue>().apply {
                for ((feedbackElement, validValue) in map) {
                    this[feedbackElement] = validValue
                    if (feedbackElement is FeedbackElement.Rating && feedbackElement.id == ratingElement.id) {
                        this[FeedbackElement.Comment(ratingElement.id, FeedbackCommentType.RATING)] =
                            ValidValue.StringValue("", false)
                    }
                }
            }
        }
    }

    /**
     * Publishes a copy of the map without this rating's comment; does nothing when no comment
     * exists.
     */
    private fun removeComment(ratingElement: FeedbackElement.Rating) {
        getReviewComment(ratingElement)?.let {
            val map = _validValues.value
            _validValues.value = LinkedHashMap(map).apply {
                remove(it)
            }
        }
    }

    /**
     * Finds the comment whose ratingId equals the rating's id; comments with a null ratingId never
     * match.
     */
    private fun getReviewComment(ratingElement: FeedbackElement.Rating): FeedbackElement.Comment? {
        val map = _validValues.value
        return map.keys.filterIsInstance<FeedbackElement.Comment>()
            .find { it.ratingId != null && it.ratingId == ratingElement.id }
    }

    companion object {
        /**
         * Highest rating that still needs a comment: ratings from 1 up to this value get a comment
         * field.
         */
        private const val MAX_RATING_TO_SHOW_COMMENT = 3
    }
}
