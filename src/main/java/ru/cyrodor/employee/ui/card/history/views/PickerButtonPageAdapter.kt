/*
 * Adapter that shows each CardMonthItem's dateString in a row inflated from a layout, and reports
 * a row click as the clicked item. Each setList rebinds every row.
 */
package ru.cyrodor.employee.ui.card.history.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.employee.R

internal class PickerButtonPageAdapter(private val onClickAction: ((CardMonthItem) -> Unit)? = null) :
		RecyclerView.Adapter<PickerButtonPageAdapter.PickerListItemViewHolder>() {

	/**
	 * Replaced only by setList. The picker reads it to map pager positions to months.
	 */
	var items: List<CardMonthItem> = listOf()
		private set

	/**
	 * Skips clicks from a holder that has no adapter position.
	 */
	private val onItemClick = { pos: Int ->
		if (pos != RecyclerView.NO_POSITION) onClickAction?.invoke(items[pos])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerListItemViewHolder {
		val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.list_item_card_month_picker, parent, false)
		return PickerListItemViewHolder(view)
	}

	override fun getItemCount(): Int = items.size

	override fun onBindViewHolder(holder: PickerListItemViewHolder, position: Int) {
		holder.onBind(items[position])
	}

	/**
	 * notifyDataSetChanged rebinds all rows and does no diff between the old and new lists.
	 */
	fun setList(list: List<CardMonthItem>) {
		items = list
		notifyDataSetChanged()
	}

	inner class PickerListItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		init {
			// Without a click action, rows are made non-clickable and get no listener.
			if (onClickAction == null) {
				view.isClickable = false
			} else {
				view.setOnClickListener { onItemClick(absoluteAdapterPosition) }
			}
		}

		fun onBind(item: CardMonthItem) {
			// The row layout's root must be a TextView, or this cast throws.
			with(view as TextView) {
				text = item.dateString
			}
		}
	}
}
