/*
 * Shows PickerButtonItem titles in a RecyclerView and can report taps on them. setList replaces
 * the whole list and redraws it. Each view holder sets up its click handling once, when it is
 * created, and turns the tapped row's position into an item through getItems. Without a callback,
 * rows are made non-clickable and get no listener.
 */
package ru.cyrodor.employee.ui.core.views.picker

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemPickerButtonBinding
import ru.cyrodor.employee.ui.core.models.PickerButtonItem

class PickerButtonPageAdapter(
    private val onClickAction: ((PickerButtonItem) -> Unit)? = null
) : RecyclerView.Adapter<PickerButtonPageAdapter.PickerListItemViewHolder>() {

    private var items: List<PickerButtonItem> = emptyList()

    /**
     * The item is looked up when the tap happens, so the callback gets the item from the current
     * list, not the one bound earlier.
     */
    private val onItemClick: (Int) -> Unit = { position ->
        onClickAction?.invoke(getItems()[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerListItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_picker_button, parent, false)
        return PickerListItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PickerListItemViewHolder, position: Int) {
        holder.onBind(items[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<PickerButtonItem>) {
        this.items = list
        // There is no diffing, so every call redraws all rows, even when the list is unchanged.
        notifyDataSetChanged()
    }

    fun getItems(): List<PickerButtonItem> = items

    /**
     * Элемент списка вариантов выбора.
     */
    inner class PickerListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding by viewBinding(ListItemPickerButtonBinding::bind)

        init {
            if (onClickAction == null) {
                binding.root.isClickable = false
            } else {
                binding.root.setOnClickListener {
                    // The position is read at click time. Taps arriving while the row has no
                    // adapter position, such as after removal, are dropped.
                    val position = absoluteAdapterPosition
                    if (position != RecyclerView.NO_POSITION) onItemClick(position)
                }
            }
        }

        fun onBind(item: PickerButtonItem) {
            // Only the title is shown, and it is resolved with the row's context.
            binding.title.text = item.getTitle(binding.root.context)
        }
    }
}
