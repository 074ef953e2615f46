/*
 * Bundles optional extra-info title, message and button text with a file button state that starts
 * invisible.
 */
package ru.cyrodor.employee.ui.core.models

import ru.cyrodor.employee.ui.core.views.ShowFileButtonState

data class HistoryProgressExtraInfo(
    val extraInfoTitle: String? = null,
    val extraInfoMessage: String? = null,
    val buttonText: String? = null,
    val showFileButton: ShowFileButtonState = ShowFileButtonState.INVISIBLE
)
