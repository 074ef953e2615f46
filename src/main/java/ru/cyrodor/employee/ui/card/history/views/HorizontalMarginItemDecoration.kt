package ru.cyrodor.employee.ui.card.history.views

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every page the same left and right margin, so the pager shows its neighbours beside it.
 */
class HorizontalMarginItemDecoration : RecyclerView.ItemDecoration() {
	private var margin: Int = 0

	fun setMargin(px: Int) {
		margin = px
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		outRect.left = margin
		outRect.right = margin
	}
}
