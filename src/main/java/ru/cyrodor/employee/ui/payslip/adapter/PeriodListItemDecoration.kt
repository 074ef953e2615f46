/*
 * Spaces and draws dividers for the payslip period list. getItemOffsets reserves room: no top
 * offset on the first row, 30dp extra below the last row, 33dp above header rows and 1dp below
 * other rows. onDraw then draws a 1dp line along the bottom of each visible non-header row,
 * stopping when it reaches the last adapter item. Header rows are recognised by the payslip header
 * view type id.
 */
package ru.cyrodor.employee.ui.payslip.adapter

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
import ru.cyrodor.employee.core.utilities.sdkExtensions.getViewType
import ru.cyrodor.employee.core.utilities.sdkExtensions.isLastItem
import ru.cyrodor.employee.core.utilities.views.getDp

class PeriodListItemDecoration(
    context: Context,
    @ColorRes dividerColor: Int,
) : RecyclerView.ItemDecoration() {

    private val dividerWidth: Float = getDp(1)
    private val lastItemBottomMargin: Float = getDp(30)
    private val headerTopMargin: Float = getDp(33)
    /**
     * The inset in pixels from each row edge to where a divider line ends. It is 0 until
     * setHorizontalMargin is called.
     */
    private var horizontalMargin = 0f

    private val paint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, dividerColor)
        strokeWidth = dividerWidth
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        when {
            // The first row returns early, so it gets no header margin or divider offset even when
            // it is a header.
            position == 0 -> {
                outRect.top = 0
                return
            }
            // The last row keeps going into the checks below, so a non-header last row gets a
            // bottom offset of 30dp plus 1dp, each converted to whole pixels.
            position == state.itemCount - 1 -> outRect.bottom += lastItemBottomMargin.toInt()
        }

        val viewType = view.getViewType(parent)
        if (viewType.isHeaderItem()) {
            outRect.top += headerTopMargin.toInt()
        } else {
            outRect.bottom += dividerWidth.toInt()
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.onDraw(canvas, parent, state)

        // With no attached children there is nothing to draw.
        val childrenCount = parent.children.count()
        if (childrenCount == 0) return

        val children = parent.children
        children.forEach { view ->
            if (view.isLastItem(parent, state)) return
            val viewType = view.getViewType(parent)
            if (!viewType.isHeaderItem()) {
                drawDividerBottom(view, canvas)
            }
        }
    }

    /**
     * The value is in dp. It only changes where lines are drawn, not the offsets reserved in
     * getItemOffsets.
     */
    fun setHorizontalMargin(value: Int) {
        horizontalMargin = getDp(value)
    }

    private fun drawDividerBottom(view: View, canvas: Canvas) {
        canvas.drawLine(
            view.left + horizontalMargin,
            view.bottom.toFloat(),
            view.right - horizontalMargin,
            view.bottom.toFloat(),
            paint
        )
    }

    /**
     * A null view type counts as a non-header row.
     */
    private fun Int?.isHeaderItem() = this != null && this == R.id.payslip_header_list_item
}
