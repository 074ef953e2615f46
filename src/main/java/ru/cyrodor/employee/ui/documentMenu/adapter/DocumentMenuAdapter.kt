/*
 * Shows a list of document menu buttons as rows and passes the tapped button to onClickAction.
 * setData replaces the whole list and redraws every row. Each row's click listener is set once
 * when the holder is created and reports only an adapter position. onButtonClick turns that
 * position back into an item from the current list. Rows for unavailable buttons are dimmed, show
 * the "soon" view and have their clickable view disabled.
 */
package ru.cyrodor.employee.ui.documentMenu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemDocumentsBinding
import ru.cyrodor.employee.ui.documentMenu.model.DocumentMenuButton

class DocumentMenuAdapter(
    private val onClickAction: (DocumentMenuButton) -> Unit
) : RecyclerView.Adapter<DocumentMenuAdapter.DocumentMenuViewHolder>() {

    /**
     * The list is read when a click happens, not when the lambda is made. So a tap always resolves
     * against the list from the latest setData, even though buttonList is declared below.
     */
    private val onButtonClick = { position: Int -> onClickAction(buttonList[position]) }

    private var buttonList: List<DocumentMenuButton> = emptyList()

    inner class DocumentMenuViewHolder(
        view: View,
        onButtonClick: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        private val binding: ListItemDocumentsBinding by viewBinding { ListItemDocumentsBinding.bind(itemView) }

        init {
            binding.document.setOnClickListener {
                // While the adapter is being changed, a row can report NO_POSITION. Such taps are
                // dropped so that buttonList is never indexed with -1.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) onButtonClick(position)
            }
        }

        fun onBind(item: DocumentMenuButton) {
            with(binding) {
                title.text = root.context.getString(item.titleRes)
                title.maxLines = 2
                // Alpha and the "soon" view show availability, and isEnabled on the next line
                // stops the click listener from firing for unavailable buttons.
                setButtonAvailable(this, item.isAvailable)
                document.isEnabled = item.isAvailable
                description.visibility = View.GONE
                image.setImageResource(item.iconRes)
                // The badge needs both flags. A button with hasNotification = true but isAvailable
                // = false shows no badge.
                notify.visibility = if (item.hasNotification && item.isAvailable) View.VISIBLE else View.GONE
            }
        }

        private fun setButtonAvailable(itemBinding: ListItemDocumentsBinding, value: Boolean) {
            if (value) {
                with(itemBinding) {
                    soon.visibility = View.GONE
                    document.alpha = 1.0f
                    title.alpha = 1.0f
                    description.alpha = 1.0f
                }
            } else {
                with(itemBinding) {
                    soon.visibility = View.VISIBLE
                    document.alpha = 0.6f
                    title.alpha = 0.5f
                    description.alpha = 0.5f
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentMenuViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_documents, parent, false)
        return DocumentMenuViewHolder(view, onButtonClick)
    }

    override fun onBindViewHolder(holder: DocumentMenuViewHolder, position: Int) {
        holder.onBind(buttonList[position])
    }

    override fun getItemCount(): Int = buttonList.size

    fun setData(list: List<DocumentMenuButton>) {
        buttonList = list
        // Every row is rebound with no diffing, so a list of four buttons always triggers four
        // onBind calls.
        notifyDataSetChanged()
    }

}
