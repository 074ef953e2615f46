/*
 * Draws a thin horizontal line under each personal-data row whose view type ends a section or
 * marks the empty placeholder, and reserves space for that line. getItemOffsets and onDraw both
 * look up a child's view type through the adapter and test it against the same two id lists, so
 * the space added and the line drawn stay in step. Types in bottomMarginIds also get an extra
 * bottom gap, and their line sits near the bottom of that gap.
 */
package ru.cyrodor.employee.ui.profile.personalData.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.getDp

class PersonalDataItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Built once in the constructor, so the colour comes from the context passed in here; the
     * stroke is dividerWidth run through getDp.
     */
    private val paint = Paint().apply {
        color = context.getColorCompat(R.color.divider_color)
        strokeWidth = dividerWidth.getDp()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemViewType = parent.getViewType(view)

        // Reserve room below the last item of a section for the divider (and the bottom margin, if any)
        if (lastItemIds.contains(itemViewType)) {
            // Example: a key_value_last row gets 14 + 1 = 15 before getDp, while an empty row gets
            // only 1; toInt truncates the result.
            val bottomOffset = if (bottomMarginIds.contains(itemViewType)) bottomMarginVal + dividerWidth else dividerWidth
            outRect.bottom += bottomOffset.getDp().toInt()
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(c, parent, state)

        parent.children.let {
            if (it.any()) {
                // Only types in lastItemIds draw a line; this runs before the children are drawn,
                // so the line goes under the item views.
                it.forEach { view ->
                    val itemViewType = parent.getViewType(view)

                    if (lastItemIds.contains(itemViewType)) {
                        c.drawDividerBottom(view, bottomMarginIds.contains(itemViewType))
                    }
                }
            }
        }
    }

    /**
     * Gives null when no adapter is attached, and contains(null) is false, so such views get
     * neither offset nor line.
     */
    private fun RecyclerView.getViewType(view: View) = getChildAdapterPosition(view)
        .let { position ->
            adapter?.getItemViewType(position)
        }

    /**
     * Both ends share one y: with the margin it is view.bottom + 13 units, otherwise view.bottom +
     * 1. The line is inset 20 units from each side of the view.
     */
    private fun Canvas.drawDividerBottom(view: View, addBottomMargin: Boolean) = drawLine(
        view.left + horizontalMarginVal.getDp(),
        view.bottom + (if (addBottomMargin) bottomMarginVal - dividerWidth else dividerWidth).getDp(),
        view.right - horizontalMarginVal.getDp(),
        view.bottom + (if (addBottomMargin) bottomMarginVal - dividerWidth else dividerWidth).getDp(),
        paint
    )

    companion object {
        private const val horizontalMarginVal = 20
        private const val bottomMarginVal = 14
        private const val dividerWidth = 1

        // The empty placeholder ends a section too, but bottomMarginIds leaves it out, so it gets
        // only the divider space.
        private val lastItemIds = listOf(
            R.id.list_item_personal_data_key_value_last,
            R.id.list_item_personal_data_value_list_last,
            R.id.list_item_personal_data_empty
        )

        private val bottomMarginIds = listOf(
            R.id.list_item_personal_data_key_value_last,
            R.id.list_item_personal_data_value_list_last
        )
    }
}
