package ru.cyrodor.employee.ui.card.history.views

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Insets every page of the month picker by the same margin on both sides, so a page shows only
 * its middle part (the picker passes a third of its width).
 */
class HorizontalMarginItemDecoration : RecyclerView.ItemDecoration() {
	private var margin = 0

	fun setMargin(px: Int) {
		margin = px
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		outRect.left = margin
		outRect.right = margin
	}
}
