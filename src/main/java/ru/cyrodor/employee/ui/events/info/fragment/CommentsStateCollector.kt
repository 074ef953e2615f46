/*
 * Renders each CommentsState it receives onto the EventInfoFragment's header, list, empty view and
 * comment input. Loading and Comments swap the fragment's currentCommentAdapter between the
 * shimmer placeholder adapter and the real comments adapter. Empty hides the list and leaves
 * currentCommentAdapter as it was. The input is disabled only while loading.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.core.view.isVisible
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.events.info.adapter.EventCommentBindingItem
import ru.cyrodor.employee.ui.events.info.viewModel.CommentsState

class CommentsStateCollector(
    private val fragment: EventInfoFragment
) : FlowCollector<CommentsState> {

    override suspend fun emit(value: CommentsState) {
        when (value) {
            is CommentsState.None -> {
                // None changes only this group, so the header, list and input keep whatever the
                // previous state set.
                fragment.binding.addLaterGroup.isVisible = false
            }
            is CommentsState.Loading -> {
                // No count is passed here, unlike in the Comments branch.
                fragment.setTitleWithCount(
                    fragment.binding.info.commentsHeader,
                    R.string.event_info_comments_header
                )
                fragment.currentCommentAdapter = fragment.shimmerCommentsAdapter
                fragment.binding.commentInputLayout.isEnabled = false
                fragment.binding.info.commentsRecycler.isVisible = true
                fragment.binding.info.emptyComments.isVisible = false
            }
            is CommentsState.Empty -> {
                fragment.setTitleWithCount(
                    fragment.binding.info.commentsHeader,
                    R.string.event_info_comments_header
                )
                fragment.binding.commentInputLayout.isEnabled = true
                fragment.binding.info.commentsRecycler.isVisible = false
                fragment.binding.info.emptyComments.isVisible = true
            }
            is CommentsState.Comments -> {
                val comments = value.data
                // Each comment becomes a binding item whose reply action calls the view model's
                // setReplyToComment. FastAdapterDiffUtil.set diffs the new items against the
                // adapter's current ones and applies only the changes.
                FastAdapterDiffUtil.set(
                    fragment.adapter,
                    fragment.adapter.intercept(comments.map { comment ->
                        EventCommentBindingItem(comment, fragment.viewModel::setReplyToComment)
                    })
                )
                // The count is the list size, so three comments pass 3.
                fragment.setTitleWithCount(
                    fragment.binding.info.commentsHeader,
                    R.string.event_info_comments_header,
                    comments.size
                )
                fragment.currentCommentAdapter = fragment.commentsAdapter
                fragment.binding.commentInputLayout.isEnabled = true
                fragment.binding.info.commentsRecycler.isVisible = true
                fragment.binding.info.emptyComments.isVisible = false
            }
        }
    }


}
