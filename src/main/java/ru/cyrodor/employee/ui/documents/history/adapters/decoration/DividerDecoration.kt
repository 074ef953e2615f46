/*
 * Draws thin horizontal divider lines between RecyclerView items in a given color, inset by an
 * optional side margin. getItemOffsets reserves half the divider width above every item and below
 * the last adapter item. onDraw strokes a line along each attached child's top edge, plus one
 * under the last attached child.
 */
package ru.cyrodor.employee.ui.documents.history.adapters.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.dp

class DividerDecoration @JvmOverloads constructor(
    context: Context,
    @ColorRes colorRes: Int = R.color.divider_color
) : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint()
    /**
     * Stored in pixels; setHorizontalMargin converts its argument with dp.
     */
    private var horizontalMargin = 0f

    fun setHorizontalMargin(horizontalMargin: Int) {
        this.horizontalMargin = horizontalMargin.dp
    }

    companion object {
        const val DIVIDER_WIDTH = 1
    }

    init {
        this.paint.color = ContextCompat.getColor(context, colorRes)
        // The stroke width is DIVIDER_WIDTH passed through dp.
        this.paint.strokeWidth = DIVIDER_WIDTH.dp
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Half the stroke width, truncated to Int: if 1.dp gives 3f, the offset is 1.5 truncated
        // to 1 px.
        outRect.top += (DIVIDER_WIDTH.dp / 2).toInt()
        // Only the last adapter position gets extra space below it, for the closing line.
        if (isLastItem(parent, view, state)) {
            outRect.bottom += (DIVIDER_WIDTH.dp / 2).toInt()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Guards last(), which throws on an empty sequence.
        if (parent.children.any()) {
            for (view in parent.children) {
                drawDividerTop(view, c)
            }
            // The bottom line goes under the last attached child, which is not the adapter's last
            // item while more items lie below.
            drawDividerBottom(parent.children.last(), c)
        }
    }

    private fun isLastItem(parent: RecyclerView, view: View, state: RecyclerView.State): Boolean {
        // A view with no adapter position (-1) matches only when itemCount is 0.
        return parent.getChildAdapterPosition(view) == state.itemCount - 1
    }

    /**
     * The line runs along the view's top edge, shortened by horizontalMargin on each side.
     */
    private fun drawDividerTop(view: View, c: Canvas) {
        c.drawLine(
            view.left.toFloat() + horizontalMargin,
            view.top.toFloat(),
            view.right.toFloat() - horizontalMargin,
            view.top.toFloat(),
            paint
        )
    }

    private fun drawDividerBottom(view: View, c: Canvas) {
        c.drawLine(
            view.left.toFloat() + horizontalMargin,
            view.bottom.toFloat(),
            view.right.toFloat() - horizontalMargin,
            view.bottom.toFloat(),
            paint
        )
    }
}
