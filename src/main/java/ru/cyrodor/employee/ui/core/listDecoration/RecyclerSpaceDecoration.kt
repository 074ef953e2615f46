/*
 * Adds spacing around RecyclerView items. Middle items get the constructor's offsets. The first
 * and last items use their own mutable offsets, which start equal to those values and can be
 * changed after construction. Start and end are always written to left and right, so the layout
 * direction is not applied.
 */
package ru.cyrodor.employee.ui.core.listDecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerSpaceDecoration(
    private val top: Int = 0,
    private val start: Int = 0,
    private val bottom: Int = 0,
    private val end: Int = 0,
) : RecyclerView.ItemDecoration() {

    var firstItemTop: Int = top
    var firstItemStart: Int = start
    var firstItemEnd: Int = end
    var firstItemBottom: Int = bottom

    var lastItemTop: Int = top
    var lastItemStart: Int = start
    var lastItemEnd: Int = end
    var lastItemBottom: Int = bottom

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A lone item takes top and left from the first-item values and right and bottom from the
        // last-item values, so it gets both outer edges.
        if (state.itemCount == 1) {
            outRect.top = firstItemTop
            outRect.left = firstItemStart
            outRect.right = lastItemEnd
            outRect.bottom = lastItemBottom
        } else if (parent.isFirstItem(view)) {
            outRect.top = firstItemTop
            outRect.left = firstItemStart
            outRect.right = firstItemEnd
            outRect.bottom = firstItemBottom
        } else if (parent.isLastItem(view, state)) {
            outRect.top = lastItemTop
            outRect.left = lastItemStart
            outRect.right = lastItemEnd
            outRect.bottom = lastItemBottom
        } else {
            outRect.top = top
            outRect.left = start
            outRect.right = end
            outRect.bottom = bottom
        }
    }

    /**
     * A view without an adapter position gets -1 here, which matches neither check, so it falls to
     * the base offsets.
     */
    private fun RecyclerView.isFirstItem(view: View): Boolean =
        this.getChildAdapterPosition(view) == 0

    private fun RecyclerView.isLastItem(
        view: View,
        state: RecyclerView.State
    ): Boolean =
        this.getChildAdapterPosition(view) == state.itemCount - 1
}
