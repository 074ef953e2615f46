/*
 * One step of a progress timeline: title resource, status, optional date and extra info, plus a
 * preformatted date string.
 */
package ru.cyrodor.employee.ui.core.models

import androidx.annotation.StringRes
import java.time.LocalDateTime
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.ui.core.views.ShowFileButtonState

data class ProgressPart(
    @StringRes val titleId: Int,
    val status: ProgressPartStatus,
    val date: LocalDateTime? = null,
    val extraInfoTitle: String? = null,
    val extraInfoMessage: String? = null,
    val buttonText: String? = null,
    val showFileButton: ShowFileButtonState = ShowFileButtonState.INVISIBLE,
) {
    /**
     * Computed once per instance and, because it sits outside the constructor, left out of equals.
     * It is null when date is null.
     */
    val dateDisplay: String? = date?.let {
        DateConverter.formatDate(
            it, "dd MMMM yyyy, H:mm"
        )
    }
}
