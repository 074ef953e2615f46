package ru.cyrodor.employee.ui.core.models

import android.content.Context
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.core.ProgressStatus
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestDetailed
import ru.cyrodor.employee.ui.sharedOrders.model.RequestStatusModel

/**
 * A class to contain information to be used in showing history progress view.
 *
 * @param titleId is a string resource id to show as the view header.
 * @param orderNum is a string to show as order number value.
 * @param extraSubtitle is an additional information from request show in subtitle (not required). e.g: [benefitType]
 * @param parts is a list of all parts (to display linearly).
 * @property orderNumDisplay is a string formatted order number value directly to display in the view.
 */
data class HistoryProgress(
    val titleId: Int,
    val orderNum: String,
    val extraSubtitle: String?,
    val parts: List<ProgressPart>,
) {
    /**
     * Both sources go through createPartsList, so each request type implements
     * HistoryProgressRequest.
     */
    companion object {
        fun from(request: RequestStatusModel, context: Context) = HistoryProgress(
            titleId = R.string.history_progress_view_title,
            orderNum = request.orderNum,
            extraSubtitle = request.benefitType,
            parts = createPartsList(request, context)
        )
        /**
         * Hotline requests have no subtitle, and their numeric id becomes the order number.
         */
        fun from(request: HotlineRequestDetailed, context: Context) = HistoryProgress(
            titleId = R.string.hotline_info_title,
            orderNum = request.id.toString(),
            extraSubtitle = null,
            parts = createPartsList(request, context)
        )

        private fun createPartsList(
            progress: HistoryProgressRequest,
            context: Context
        ): List<ProgressPart> {
            // If request is canceled show only the last part
            if (progress.isCanceled)
                // Whatever its position, a cancelled request yields a single part with CANCELED
                // status.
                return listOf(createCurrentPart(progress, context))

            // Example: statuses at positions 0..3 with current 2 give HAPPENED, HAPPENED, CURRENT,
            // NOT_HAPPENED. If no status matches currPos, no CURRENT part appears.
            val currPos = progress.currentStatus.position
            return progress.progressStatuses.map { part ->
                when {
                    part.position < currPos -> createPartHappened(progress, part)
                    // The current part takes its text and resId from currentStatus, not from the
                    // matched list entry.
                    part.position == currPos -> createCurrentPart(progress, context)
                    else -> createPartNotHappened(part)
                }
            }
        }

        private fun createCurrentPart(
            progress: HistoryProgressRequest,
            context: Context
        ): ProgressPart {
            // Extra info, such as the message and file button, is attached only to the current or
            // cancelled part.
            val extraInfo = progress.getExtraInfo(context)

            val resId = progress.currentStatus.resId
            val date = progress.getStatusDate(progress.currentStatus)
            val extraTitle = extraInfo.extraInfoTitle
            val extraMsg = extraInfo.extraInfoMessage
            val buttonText = extraInfo.buttonText
            val showBtnState = extraInfo.showFileButton
            val status =
                if (progress.isCanceled) ProgressPartStatus.CANCELED else ProgressPartStatus.CURRENT

            return ProgressPart(
                resId,
                status,
                date,
                extraTitle,
                extraMsg,
                buttonText,
                showBtnState,
            )
        }

        private fun createPartHappened(
            progress: HistoryProgressRequest,
            progressStatus: ProgressStatus
        ) = ProgressPart(
            titleId = progressStatus.resId,
            status = ProgressPartStatus.HAPPENED,
            date = progress.getStatusDate(progressStatus),
        )

        /**
         * Future steps carry no date.
         */
        private fun createPartNotHappened(
            progressStatus: ProgressStatus
        ) = ProgressPart(
            titleId = progressStatus.resId,
            status = ProgressPartStatus.NOT_HAPPENED,
        )
    }

    /**
     * "123" shows as "№ 123"; a blank or whitespace-only number shows as "№ -".
     */
    val orderNumDisplay: String
        get() = if (orderNum.isNotBlank()) "№ $orderNum" else "№ -"
}
