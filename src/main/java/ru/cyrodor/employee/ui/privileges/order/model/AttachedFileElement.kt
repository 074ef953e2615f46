/*
 * Models the rows of the attachment list: each picked file, plus one trailing entry for adding a
 * file. listOrder gives the sort key. Files get their creation time, while the add entry gets the
 * largest Long, so an ascending sort puts it after every file. Each File also owns its upload
 * state flow and job.
 */
package ru.cyrodor.employee.ui.privileges.order.model

import android.content.res.Resources
import android.net.Uri

import androidx.annotation.StringRes

import java.util.Date

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.core.AttachmentFile
import ru.cyrodor.employee.ui.core.models.FileState

sealed class AttachedFileElement {
    abstract val listOrder: Long

    /**
     * A file starts with an unfilled FileValue, and the add entry contributes no value.
     */
    fun createValidValue(): ValidFileValue = when (this) {
        is File -> ValidFileValue.FileValue(null, false)
        is AddFile -> ValidFileValue.NoValue
    }

    data class File(
        val name: String?,
        override val uri: Uri,
    ) : AttachedFileElement(), AttachmentFile {
        /**
         * This stays empty until setFilename runs. Call setFilename before reading filename.
         */
        private var _filename: String = ""
        override val filename: String
            get() = _filename

        /**
         * This is set in milliseconds when the object is built. Because listOrder, fileState and
         * attachJob are declared in the body, they take no part in equals or hashCode. A copy()
         * also gets a fresh timestamp, an Empty state and a null job.
         */
        override val listOrder: Long = Date().time

        private val _fileState: MutableStateFlow<FileState> = MutableStateFlow(FileState.Empty)
        val fileState: StateFlow<FileState> = _fileState.asStateFlow()

        var attachJob: Job? = null

        fun setState(state: FileState) {
            _fileState.value = state
        }

        fun setFilename(resources: Resources) {
            // A null name falls back to the localized placeholder string.
            _filename = name ?: resources.getString(R.string.file_no_name)
        }
    }

    data class AddFile(
        @StringRes val titleResId: Int
    ) : AttachedFileElement() {
        /**
         * MAX_VALUE keeps this entry after any timestamped file.
         */
        override val listOrder: Long = Long.MAX_VALUE
    }
}
