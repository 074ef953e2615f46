/*
 * Spaces the rows of the contact list and draws thin divider lines under single-detail rows.
 * getItemOffsets sets gaps from the adapter position and the view type. onDraw runs before the
 * rows are painted and draws a 1dp line at the bottom edge of each detail row, inset 20dp on both
 * sides.
 */
package ru.cyrodor.employee.ui.phonebook.contact.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getViewType
import ru.cyrodor.employee.core.utilities.views.dp

class PhonebookContactItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

  /**
   * Created once, with colour and width set in init, and reused for every divider.
   */
  private val paint = Paint()

  init {
    paint.color = ContextCompat.getColor(context, R.color.divider_color)
    paint.strokeWidth = 1.dp
  }

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    val position = parent.getChildLayoutPosition(view)
    // The first row gets no top gap, and the type checks are skipped, so a header in first place
    // gets no 30dp space above it.
    if (position == 0) {
      outRect.top = 0
      return
    } else if (position == state.itemCount - 1) {
      // Gives the last row extra space at the end of the list; its type-based spacing below still
      // applies.
      outRect.bottom += 30.dp.toInt()
    }
    when (view.getViewType(parent)) {
      R.id.phonebook_contact_header_list_item -> outRect.top += 30.dp.toInt()
      // Leaves 1dp under each detail row for the divider line drawn in onDraw.
      R.id.phonebook_contact_detail_list_item -> outRect.bottom += 1.dp.toInt()
    }
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDraw(c, parent, state)
    // Only attached children are visited, so dividers are drawn only for rows on screen.
    val children = parent.children.toList()
    if (children.any().not()) return

    children.forEach { child ->
      when (child.getViewType(parent)) {
        R.id.phonebook_contact_detail_list_item -> drawDividerBottom(child, c)
        else -> {}
      }
    }
  }

  /**
   * The line runs along the view's bottom edge; for example, with an inset of 40 px, a row
   * spanning 0 to 400 gets a line from 40 to 360.
   */
  private fun drawDividerBottom(view: View, canvas: Canvas) {
    val horizontalInset = 20.dp.toInt()
    canvas.drawLine(
      view.left.toFloat() + horizontalInset,
      view.bottom.toFloat(),
      view.right.toFloat() - horizontalInset,
      view.bottom.toFloat(),
      paint,
    )
  }
}
