/*
 * Holds a detailed hotline request parsed from JSON that also implements HistoryProgressRequest.
 * Its stage list comes from HotlineRequestStatus, while the current status, cancellation and
 * per-stage dates are derived from the statuses history.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import android.content.Context

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateString
import ru.cyrodor.employee.data.core.ProgressStatus
import ru.cyrodor.employee.ui.core.models.HistoryProgressExtraInfo
import ru.cyrodor.employee.ui.core.models.HistoryProgressRequest

/**
 * Unlike HotlineRequest, status and has_answer may be null here, while unread is required.
 */
@JsonClass(generateAdapter = true)
data class HotlineRequestDetailed(
    @Json(name = "id") val id: Long,
    @DateString @Json(name = "date") val date: LocalDateTime,
    @Json(name = "text") val text: String,
    @Json(name = "answer") val answer: String?,
    @Json(name = "evaluate") val canEvaluate: Boolean,
    @Json(name = "statuses") val statusList: List<HotlineStatusInfo>,
    @Json(name = "status") val status: HotlineRequestStatus?,
    @Json(name = "has_answer") val hasAnswer: Boolean?,
    @Json(name = "unread") val unread: Boolean,
) : HistoryProgressRequest {
    override val progressStatuses get() = HotlineRequestStatus.progressStatusList

    /**
     * Explicit status, otherwise the one with the highest position in the history. Throws when
     * status is null and statusList is empty.
     */
    override val currentStatus: ProgressStatus
        get() = status ?: statusList.maxByOrNull { it.status.position }?.status
            ?: throw Exception("no current status")

    /**
     * Canceled whenever any history entry is NOT_ACCEPTED, whatever currentStatus reports.
     */
    override val isCanceled get() = statusList.any { it.status == HotlineRequestStatus.NOT_ACCEPTED }

    /**
     * Returns the date of the first matching history entry, or null when that stage never
     * occurred.
     */
    override fun getStatusDate(status: ProgressStatus) = statusList.find { it.status == status }?.date
    /**
     * Supplies a default HistoryProgressExtraInfo with no request-specific data.
     */
    override fun getExtraInfo(context: Context) = HistoryProgressExtraInfo()
}
