/*
 * Contract for a request shown as a progress history: its statuses, current status, cancel flag,
 * per-status dates and Context-built extra info.
 */
package ru.cyrodor.employee.ui.core.models

import android.content.Context
import java.time.LocalDateTime
import ru.cyrodor.employee.data.core.ProgressStatus

interface HistoryProgressRequest {
    fun getExtraInfo(context: Context): HistoryProgressExtraInfo
    fun getStatusDate(status: ProgressStatus): LocalDateTime?
    val progressStatuses: List<ProgressStatus>
    val currentStatus: ProgressStatus
    val isCanceled: Boolean
}
