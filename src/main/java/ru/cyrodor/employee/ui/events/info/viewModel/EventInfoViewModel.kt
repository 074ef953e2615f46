/*
 * Backs an event detail screen. `init` takes an event record and decides from its date which extra
 * panel to show. It also starts parallel loads of the event's photo and video reports. Each media
 * map starts with every report id in a LOADING entry, and each load either replaces its entry with
 * a SUCCESS item or removes it. Comments come from `commentsList` after a delay; `addComment`
 * inserts new ones into the cached list and republishes it. Errors go to `errorManager`, and
 * one-shot screen actions go out as effects.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

import androidx.lifecycle.viewModelScope
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.filterNotNullValues
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.events.dto.EventInfoDto
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.domain.events.usecase.EventsUseCase
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCase
import ru.cyrodor.employee.ui.events.info.commentsList
import ru.cyrodor.employee.ui.events.info.model.EventComment
import ru.cyrodor.employee.ui.events.info.model.EventMediaListItem
import ru.cyrodor.employee.ui.events.info.model.EventMediaState
import ru.cyrodor.employee.ui.events.info.model.EventPhotoListItem
import ru.cyrodor.employee.ui.events.info.model.EventVideoListItem
import ru.cyrodor.employee.ui.events.list.model.EventInfo

class EventInfoViewModel(
    private val eventsUseCase: EventsUseCase,
    private val profileUseCase: ProfileUseCase,
    private val errorManager: ErrorManager
): EffectViewModel<UiEffect>() {

    /**
     * Stays `None` until `initComments` finishes, then holds `Empty` or `Comments`.
     */
    private val _commentsState = MutableStateFlow<CommentsState>(CommentsState.None)
    val commentsState = _commentsState.asStateFlow()

    private val _replyToComment = MutableStateFlow<EventComment?>(null)
    val replyToComment = _replyToComment.asStateFlow()

    private val _extraScreenState = MutableStateFlow<ExtraScreenState>(ExtraScreenState.None)
    val extraScreenState = _extraScreenState.asStateFlow()

    /**
     * Keyed by report id; an id is present while its report is loading or loaded, and gone once it
     * fails or turns out empty.
     */
    private val _photos = MutableStateFlow<Map<String, EventMediaListItem>>(emptyMap())
    val photos = _photos.asStateFlow()

    private val _videos = MutableStateFlow<Map<String, EventMediaListItem>>(emptyMap())
    val videos = _videos.asStateFlow()

    private var eventInfo: EventInfoDto? = null

    /**
     * Plain cache that `addComment` builds on; every change to it is mirrored into
     * `_commentsState`.
     */
    private var _commentsList: List<EventComment> = listOf()

    /**
     * Starts from the keystore copy and is replaced only when `updateUser` succeeds; it supplies
     * the author name for new comments.
     */
    private var user: User? = profileUseCase.getUserFromKeystore()

    fun init(
        info: EventInfoDto,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        initComments()
        updateUser()
        // No endpoint tells whether the user wants to go or may rate: a past event counts as
        // attended and open for rating, a coming one as not chosen yet.
        val date = info.date.atStartOfDay()
        // True from midnight of the event day onward, so an event dated the 10th counts as past at
        // 09:00 on the 10th.
        val isPast = !LocalDateTime.now().isBefore(date)
        // With `wantToGo` and `canRate` both equal to `isPast`, a past event ends on
        // `RatingConfirmation` and a coming one on `Attending(false)`.
        setExtraScreen(
            EventInfo(
                id = info.id,
                title = info.title,
                subtitle = info.place,
                date = date,
                price = "",
                imageUrl = info.displayImageUrl.orEmpty(),
                description = info.description,
                wantToGo = isPast,
                canRate = isPast
            )
        )
        // The dispatcher is a parameter with IO as default, so a caller can run the loads
        // elsewhere.
        viewModelScope.launch(dispatcher) {
            eventInfo = info
            // Without `mediaData` both maps stay empty and no report is requested.
            info.mediaData?.let { mediaData ->
                _photos.value = mediaData.photoReportsIds.associateWith {
                    EventPhotoListItem(report = null, state = EventMediaState.LOADING)
                }
                _videos.value = mediaData.videoReportsIds.associateWith {
                    EventVideoListItem(report = null, state = EventMediaState.LOADING)
                }
                // Each report gets its own child coroutine, so loads run concurrently and a slow
                // one does not hold back the rest.
                mediaData.photoReportsIds.forEach { photoId ->
                    launch {
                        loadPhotoReport(photoId)
                    }
                }
                mediaData.videoReportsIds.forEach { videoId ->
                    launch {
                        loadVideoReport(videoId)
                    }
                }
            }
        }
    }

    private suspend fun loadPhotoReport(reportId: String) {
        (eventsUseCase.getPhotoReport(reportId)).let { remoteResult ->
            when (remoteResult) {
                is ApiResponse.Success -> {
                    // `update` retries its lambda if another load changed the map in between. This
                    // matters because all child coroutines write the same flow.
                    _photos.update { currentData ->
                        currentData.mapValues { (key, value) ->
                            if (key == reportId) (remoteResult.data.let {
                                // A report that arrives with no photos is mapped to null and then
                                // filtered out, so it disappears like a failed one.
                                if (it.photos.isNotEmpty()) {
                                    EventPhotoListItem(report = it, state = EventMediaState.SUCCESS)
                                } else {
                                    null
                                }
                            }) else value
                        }.filterNotNullValues()
                    }
                }
                is ApiResponse.Error -> {
                    // The failed entry is removed rather than left in LOADING, so no placeholder
                    // is left spinning.
                    errorManager.showError(remoteResult.errorManagerError)
                    _photos.update { it ->
                        it.mapValues { (key, value) ->
                            if (key == reportId) null
                            else value
                        }.filterNotNullValues()
                    }
                }
            }
        }
    }

    /**
     * Same flow as `loadPhotoReport`, applied to the video map and to the report's `videos` list.
     */
    private suspend fun loadVideoReport(reportId: String) {
        (eventsUseCase.getVideoReport(reportId)).let { remoteResult ->
            when (remoteResult) {
                is ApiResponse.Success -> {
                    _videos.update { currentData ->
                        currentData.mapValues { (key, value) ->
                            if (key == reportId) {
                                remoteResult.data.let {
                                    if (it.videos.isNotEmpty()) {
                                        EventVideoListItem(report = it, state = EventMediaState.SUCCESS)
                                    } else {
                                        null
                                    }
                                }
                            } else {
                                value
                            }
                        }.filterNotNullValues()
                    }
                }
                is ApiResponse.Error -> {
                    errorManager.showError(remoteResult.errorManagerError)
                    _videos.update { it ->
                        it.mapValues { (key, value) ->
                            if (key == reportId) null
                            else value
                        }.filterNotNullValues()
                    }
                }
            }
        }
    }

    fun setReplyToComment(comment: EventComment) {
        _replyToComment.value = comment
        // Emitted after the reply target is stored, so the screen can react with the target
        // already set.
        setEffect(FocusOnCommentInput)
    }

    fun removeReplyToComment() {
        _replyToComment.value = null
    }

    fun addComment(text: String) {
        // Empty or whitespace-only text only shows an error; the list, the reply target and the
        // input stay as they are.
        if (text.isBlank()) {
            errorManager.showError(ErrorManagerError.ResError(R.string.event_comment_input_empty))
        } else {
            val replyToComment = _replyToComment.value
            val nowDate = LocalDateTime.now()
            val comment = EventComment(
                id = 1,
                authorName = user?.commentName ?: "-",
                commentDate = nowDate,
                text = text
            )
            // A fresh mutable copy, so the published list instance changes and `StateFlow` sees a
            // new value.
            val oldComments = _commentsList.toMutableList()
            if (replyToComment == null) {
                oldComments.add(0, comment)
            } else {
                // Добавление ответа после комментария.
                val index = oldComments.indexOf(replyToComment)
                // `indexOf` compares by equality. Example: for [A, B, C] with a reply to B at
                // index 1, the reply goes in at 2, giving [A, B, reply, C]. If the target is no
                // longer in the list, nothing is inserted.
                if (index > -1) {
                    val newIndex = index + 1
                    // `replyToCommentAuthor` is set on the copy after construction, since `copy`
                    // does not take it here.
                    oldComments.add(newIndex, comment.copy(replyToCommentId = replyToComment.id).also {
                        it.replyToCommentAuthor = replyToComment.authorName
                    })
                }
            }
            // The reply target and the input are cleared whether or not an insertion happened.
            _replyToComment.value = null
            setEffect(ClearInput)
            _commentsList = oldComments
            _commentsState.value = CommentsState.Comments(oldComments)
        }
    }

    /**
     * After a 500 ms delay, a coming event shows `Attending`. A past event shows
     * `RatingConfirmation` only if `wantToGo` and `canRate` are both true; otherwise it shows
     * `RatingResults`.
     */
    private fun setExtraScreen(info: EventInfo) {
        viewModelScope.launch {
            delay(500)
            if (LocalDateTime.now().isBefore(info.date)) {
                _extraScreenState.value = ExtraScreenState.Attending(info.wantToGo)
            } else {
                if (info.wantToGo) {
                    if (info.canRate) {
                        _extraScreenState.value = ExtraScreenState.RatingConfirmation
                    } else {
                        _extraScreenState.value = ExtraScreenState.RatingResults
                    }
                } else {
                    _extraScreenState.value = ExtraScreenState.RatingResults
                }
            }
        }
    }

    private fun updateUser() {
        viewModelScope.launch {
            // On failure the error is shown and the earlier user stays in place.
            val updatedUser = when (val remoteResult = profileUseCase.updateUser()) {
                is ApiResponse.Success -> remoteResult.data
                is ApiResponse.Error -> {
                    errorManager.showError(remoteResult.errorManagerError)
                    null
                }
            } ?: return@launch
            user = updatedUser
        }
    }

    private fun initComments() {
        viewModelScope.launch {
            // Comments state stays `None` for these 3000 ms, then moves to `Empty` or `Comments`.
            delay(3000)
            // Newest comments come first, which matches `addComment` putting top-level comments at
            // index 0.
            val comments = commentsList.sortedByDescending {
                it.commentDate
            }.let { list ->
                if (list.isEmpty()) {
                    // An empty source publishes `Empty` and returns before the cache is set, so
                    // `_commentsList` stays empty.
                    _commentsState.emit(CommentsState.Empty)
                    return@launch
                }
                list
            }
            _commentsList = comments
            _commentsState.emit(CommentsState.Comments(comments))
        }
    }
}
