/*
 * Shows one row per privilege group, followed by a single history button, in a RecyclerView.
 * setData wraps each group as a Menu button, adds History at the end and redraws the whole list.
 * getItemViewType maps each button type to a resource id, and onCreateViewHolder uses that id to
 * choose the holder. Both holders send clicks to the shared onClickAction, which looks the
 * position up in the same list. A Menu row passes its group to navEventListener, and the history
 * row calls menuButtonClickListener.
 */
package ru.cyrodor.employee.ui.privileges.main.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.image.ImageLoader
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroup
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroupDto
import ru.cyrodor.employee.databinding.ListItemDocumentsBinding
import ru.cyrodor.employee.ui.homeScreen.views.MenuButton

class PrivilegesMenuAdapter(
    private val navEventListener: (group: PrivilegeGroup) -> Unit,
    private val menuButtonClickListener: () -> Unit,
) : RecyclerView.Adapter<PrivilegesMenuAdapter.BindViewHolder>() {

    private var privilegesButtons: List<Button> = listOf()

    sealed class Button {

        data class Menu(val data: PrivilegeGroupDto) : Button()
        data object History : Button()
    }

    abstract class BindViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun onBind(item: Button)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<PrivilegeGroupDto>) {

        // History is always last. For two groups the list becomes Menu, Menu, History, so the item
        // count is 3. An empty input still gives one History row.
        privilegesButtons = list.map { clause -> Button.Menu(clause) } + Button.History
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder =
        when (viewType) {

            // Resource ids serve only as distinct view type keys. Any other value throws here.
            R.id.privileges_menu_button_list_item ->
                PrivilegesViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_documents, parent, false)
                )
            R.id.privileges_history_button_list_item ->
                PrivilegeHistoryViewHolder(MenuButton(parent.context))
            else -> throw IllegalStateException("View type is not impelemented")
        }

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {

        holder.onBind(privilegesButtons[position])
    }

    override fun getItemCount(): Int = privilegesButtons.size

    override fun getItemViewType(position: Int): Int {

        return when (privilegesButtons[position]) {
            is Button.Menu -> R.id.privileges_menu_button_list_item
            is Button.History -> R.id.privileges_history_button_list_item
        }
    }

    /**
     * Holders pass absoluteAdapterPosition. NO_POSITION means the holder has no current position,
     * so the click is ignored instead of indexing the list.
     */
    private val onClickAction: (pos: Int) -> Unit = onClick@{ pos ->
        if (pos == RecyclerView.NO_POSITION) return@onClick

        when (val button = privilegesButtons[pos]) {

            is Button.Menu -> navEventListener(PrivilegeGroup.from(button.data))
            is Button.History -> menuButtonClickListener()
        }
    }

    private inner class PrivilegesViewHolder(view: View) : BindViewHolder(view) {

        val binding by viewBinding(ListItemDocumentsBinding::bind)

        init {

            binding.apply {

                document.setOnClickListener { onClickAction(absoluteAdapterPosition) }
                // The badge and description are hidden once, when the holder is created, so Menu
                // rows show only the title and the image.
                notify.visibility = View.GONE
                description.visibility = View.GONE
            }
        }

        override fun onBind(item: Button) {

            // This holder is only created for the Menu view type, so the guard just exits for any
            // other item.
            if (item !is Button.Menu) return

            binding.title.text = item.data.name
            // The shared options in privilegesMenuOptions give each icon a placeholder while
            // loading and on failure.
            ImageLoader.instance().load(binding.image, item.data.image, privilegesMenuOptions)
        }
    }

    inner class PrivilegeHistoryViewHolder(val view: MenuButton) : BindViewHolder(view) {

        init {

            view.setBackground(R.drawable.documents_history_button_bg)
            view.setOnClickListener { onClickAction(absoluteAdapterPosition) }
        }

        override fun onBind(item: Button) {

            view.apply {

                setText(context.getString(R.string.documents_history))
                setImage(context.getDrawableCompat(R.drawable.reload_icon))
            }
        }
    }
}
