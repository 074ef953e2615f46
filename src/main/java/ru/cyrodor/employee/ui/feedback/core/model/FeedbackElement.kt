/*
 * Models the items of a feedback form as a sealed hierarchy in which each subtype carries its own
 * input value or state. Every instance also has an error signal that the view layer can observe.
 * createValidValue gives the starting validation result for an element, and File adds an upload
 * lifecycle through its state flow, job and display name.
 */
package ru.cyrodor.employee.ui.feedback.core.model

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.SpannedString
import androidx.annotation.StringRes
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.data.core.AttachmentFile
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineTopic
import ru.cyrodor.employee.ui.core.models.FileState

sealed class FeedbackElement {

    /**
     * With no replay, an emission made while nothing collects is lost; the one-slot buffer with
     * DROP_OLDEST lets tryEmit return at once instead of suspending.
     */
    private val _hasError = MutableSharedFlow<Boolean>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val hasError: SharedFlow<Boolean> = _hasError.asSharedFlow()

    fun setError(value: Boolean) {
        _hasError.tryEmit(value)
    }

    /**
     * Only Spinner starts with an error attached, so an unchosen topic reports a message; AddFile
     * is valid from the start and the rest begin invalid with no error. isHotline only matters for
     * File, picking a FileValue over a StringValue.
     */
    fun createValidValue(isHotline: Boolean = false): ValidValue = when(this){
        is Spinner -> ValidValue.IntValue(0, false, error = ErrorManagerError.ResError(R.string.hotline_request_topic_invalid))
        is AddFile -> ValidValue.NoValue()
        is Comment -> ValidValue.StringValue("")
        is Email -> ValidValue.StringValue("")
        is File -> if (isHotline) ValidValue.FileValue(null) else ValidValue.StringValue("")
        is Rating -> ValidValue.IntValue(0)
    }

    /**
     * Equality and hashing use only name and uri, so upload state, filename and job do not affect
     * them.
     */
    data class File(
        val name: String?,
        override val uri: Uri
    ) : FeedbackElement(), AttachmentFile{
        private val _fileState = MutableStateFlow<FileState>(FileState.Empty)
        val fileState: StateFlow<FileState> = _fileState.asStateFlow()

        fun setState(state: FileState) {
            _fileState.value = state
        }

        /**
         * Stays empty until setFilename runs; when name is null it takes the file_no_name string.
         */
        private var _filename: String = ""
        override val filename: String
            get() = _filename

        var uploadJob: Job? = null

        fun setFilename(resources: Resources){
            _filename = name ?: resources.getString(R.string.file_no_name)
        }

    }

    data class AddFile(val titleResId: Int): FeedbackElement()
    data class Comment(
        val ratingId: Int? = null,
        val type: FeedbackCommentType = FeedbackCommentType.HOTLINE,
        val titleResId: Int? = null,
    ) : FeedbackElement() {
        var value: String = ""
    }
    data class Rating(
        val id: Int,
        val title: String? = null,
        @StringRes val titleResId: Int? = null,
    ) : FeedbackElement() {
        var value: Int = 0
    }
    data class Spinner(
        val data: List<HotlineTopic>
    ) : FeedbackElement() {
        var value: HotlineTopic? = null

        fun getTitle(context: Context): SpannedString{
            return buildSpannedString {
                color(context.getColorCompat(R.color.grey_label_text)) {
                    append(context.getString(R.string.hotline_request_topic))
                }
                color(context.getColorCompat(R.color.loyal_red)) {append(" ").append("*")}
            }
        }
    }
    /**
     * A single shared instance, so its value and error flow persist across every use.
     */
    data object Email : FeedbackElement() {
        var value: String = ""
    }
}
