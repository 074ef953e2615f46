/*
 * Shows privilege search results in a RecyclerView, highlights the search query in their texts and
 * reports taps to the caller. Each holder gets one shared click lambda, which turns the holder's
 * current adapter position back into an item of currentList and passes its PrivilegeModel and the
 * tapped area to onClickAction. On bind, a non-blank query highlights the benefit, title and
 * description, and blank fields fall back to placeholder strings.
 */
package ru.cyrodor.employee.ui.privileges.list.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.ListItemPrivilegeInfoBinding
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeModel
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeSearchModel

/** Адаптер для списка привилегий */
class PrivilegeListAdapter(
    context: Context,
    private val onClickAction: (PrivilegeModel, PrivilegeClickArea) -> Unit
) : ListAdapter<PrivilegeSearchModel, PrivilegeListAdapter.PrivilegeViewHolder>(
    PrivilegeListDiffUtil()
) {

    /**
     * The position is read when the tap happens, not at bind time, so it stays correct after list
     * updates. NO_POSITION means the holder is no longer tied to an item, for example during
     * removal, and the tap is ignored rather than indexing currentList with it.
     */
    private val onButtonClick: (Int, PrivilegeClickArea) -> Unit = { position, clickArea ->
        if (position != RecyclerView.NO_POSITION) {
            onClickAction(currentList[position].data, clickArea)
        }
    }

    /**
     * Resolved once from the constructor context and shared by every holder for highlighting.
     */
    private val highlightColor = context.getColorCompat(R.color.search_highlight)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivilegeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_privilege_info, parent, false)
        return PrivilegeViewHolder(view, onButtonClick)
    }

    override fun onBindViewHolder(holder: PrivilegeViewHolder, position: Int) {
        val model = currentList[position]
        holder.onBind(model)
    }

    /**
     * Every item returns the same type, so any recycled holder can show any item. The layout item
     * id is used only as a unique integer.
     */
    override fun getItemViewType(position: Int): Int =
        R.id.privileges_info_list_item

    /** ВьюХолдер для привилегии */
    inner class PrivilegeViewHolder(
        itemView: View,
        onButtonClick: (Int, PrivilegeClickArea) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        val binding by viewBinding { ListItemPrivilegeInfoBinding.bind(it.itemView) }

        /**
         * Listeners are set once per holder, not on every bind, because they look up the item
         * through the position at the moment of the tap.
         */
        init {
            with(binding) {
                howGetButton.setOnClickListener {
                    onButtonClick(absoluteAdapterPosition, PrivilegeClickArea.HOW_TO_GET)
                }
                conditionsButton.setOnClickListener {
                    onButtonClick(absoluteAdapterPosition, PrivilegeClickArea.CONDITIONS)
                }
                root.setOnClickListener {
                    onButtonClick(absoluteAdapterPosition, PrivilegeClickArea.ROOT)
                }
                // Side and bottom padding are set in code. The top padding from the layout is left
                // unchanged.
                root.updatePadding(
                    left = 20.dp.toInt(),
                    right = 20.dp.toInt(),
                    bottom = 35.dp.toInt()
                )
            }
        }

        /** при привязке устанавливает данные */
        fun onBind(item: PrivilegeSearchModel) {
            setData(binding, item)
        }

        private fun setData(binding: ListItemPrivilegeInfoBinding, item: PrivilegeSearchModel) {
            // если заполнен поиск - выделить найденное
            val isSearching = item.searchQuery.isNotBlank()
            // Highlighting runs only when the query has a non-whitespace character, so a query of
            // "  " shows the plain text.
            val highlightedBenefit: CharSequence = if (isSearching)
                TextHelper.highlight(item.data.benefit, item.searchQuery, highlightColor) else item.data.benefit
            val highlightedTitle: CharSequence = if (isSearching)
                TextHelper.highlight(item.data.title, item.searchQuery, highlightColor) else item.data.title
            val highlightedDescription: CharSequence = if (isSearching)
                TextHelper.highlight(item.data.description, item.searchQuery, highlightColor) else item.data.description

            with(binding) {
                // ifBlank keeps the highlighted text when it is non-blank; an empty or
                // whitespace-only field shows the placeholder instead.
                benefit.text =
                    highlightedBenefit.ifBlank { root.context.getString(R.string.privileges_no_data) }
                title.text = highlightedTitle.ifBlank { root.context.getString(R.string.privileges_no_title) }
                description.text =
                    highlightedDescription.ifBlank { root.context.getString(R.string.privileges_no_description) }
                // The benefit subtitle is never highlighted, and it uses the same placeholder as
                // the benefit.
                benefitSubtitle.text = item.data.benefitSubtitle.ifBlank {
                    root.context.getString(R.string.privileges_no_data)
                }
            }
        }
    }
}
