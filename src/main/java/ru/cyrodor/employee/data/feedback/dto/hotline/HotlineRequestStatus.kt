/*
 * Lists the hotline request states, each with a display string resource and a position, and gives
 * each its JSON name; the JSON value DONE decodes to COMPLETED. NOT_ACCEPTED has position -1 and
 * is left out of progressStatusList.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.Json
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.core.ProgressStatus

enum class HotlineRequestStatus(override val resId: Int, override val position: Int) : ProgressStatus {
    @Json(name = "CREATED")
    CREATED(R.string.hotline_request_status_created, 0),

    @Json(name = "ACCEPTED")
    ACCEPTED(R.string.hotline_request_status_accepted, 1),

    @Json(name = "REDIRECTED")
    REDIRECTED(R.string.hotline_request_status_redirected, 2),

    @Json(name = "DONE")
    COMPLETED(R.string.hotline_request_status_completed, 3),

    @Json(name = "NOT_ACCEPTED")
    NOT_ACCEPTED(R.string.hotline_request_status_not_accepted, -1);

    companion object {
        /**
         * Built on first access, it holds the four states in position order, 0 to 3.
         */
        val progressStatusList by lazy { listOf(CREATED, ACCEPTED, REDIRECTED, COMPLETED) }
    }
}
