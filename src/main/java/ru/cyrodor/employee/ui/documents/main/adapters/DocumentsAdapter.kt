/*
 * Shows document menu buttons followed by one history button in a RecyclerView. setData fills the
 * shared documentsButtons list. Each item's type chooses the holder that onCreateViewHolder
 * builds, and onBindViewHolder passes the item to that holder's bind. A document click sends its
 * documentType to navEventListener, and the history button calls onHistoryButtonClick.
 */
package ru.cyrodor.employee.ui.documents.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.databinding.ListItemDocumentsBinding
import ru.cyrodor.employee.ui.documents.main.models.DocumentsButton
import ru.cyrodor.employee.ui.documents.main.models.DocumentsMenuButton
import ru.cyrodor.employee.ui.documents.main.models.HistoryButton
import ru.cyrodor.employee.ui.homeScreen.views.MenuButton

class DocumentsAdapter(
    private val navEventListener: (OrderType) -> Unit,
    private val onHistoryButtonClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every adapter method. Positions index straight into it.
     */
    private val documentsButtons: MutableList<DocumentsMenuButton> = mutableListOf()

    fun setData(documentsButtons: List<DocumentsButton>) {
        this.documentsButtons.clear()
        this.documentsButtons.addAll(documentsButtons)
        // Appended after the given buttons, so after setData the history button is last; an empty
        // input still yields one item.
        this.documentsButtons.add(
            HistoryButton(
                R.string.documents_history,
                R.drawable.reload_icon
            )
        )
        // Rebinds the whole list, since its contents are replaced rather than edited item by item.
        notifyDataSetChanged()
    }

    /**
     * The view type is an id resource taken from the item. Any value other than the two ids below
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.id.document_menu_button -> DocumentsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_documents,
                    parent,
                    false,
                )
            ).apply {
                binding.document.setOnClickListener {
                    // Read at click time rather than captured at creation, so a recycled holder
                    // reports its current item. NO_POSITION, returned while the adapter is
                    // updating, is ignored.
                    val itemPosition = bindingAdapterPosition
                    if (itemPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val button = documentsButtons[itemPosition] as DocumentsButton
                    navEventListener(button.documentType)
                }
            }
            R.id.document_menu_history -> {

                val context = parent.context
                // Built in code instead of inflated. Its click needs no position, because the
                // history action does not depend on the item.
                HistoryViewHolder(
                    MenuButton(context).apply {
                        setOnClickListener { onHistoryButtonClick() }
                        setBackground(R.drawable.documents_history_button_bg)
                    }
                )
            }
            else -> throw Exception()
        }

    override fun getItemViewType(position: Int): Int {
        return documentsButtons[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val button = documentsButtons[position]
        if (holder is BaseHolder) {
            holder.bind(button)
        }
    }

    override fun getItemCount(): Int = documentsButtons.size

    class DocumentsViewHolder(val view: View)
        : RecyclerView.ViewHolder(view), BaseHolder {

        val binding: ListItemDocumentsBinding by viewBinding(ListItemDocumentsBinding::bind)

        /**
         * Layout defaults captured once from the inflated view, so a title changed for a blank
         * description can be restored when the holder is reused.
         */
        private val defaultTitleEllipsize = binding.title.ellipsize
        private val defaultTitleMaxLines = binding.title.maxLines

        override fun bind(item: DocumentsMenuButton) {
            when (item) {
                is DocumentsButton -> {
                    binding.apply {
                        title.text = root.context.getString(item.title)
                        description.text = root.context.getString(item.description)
                        // A blank description gives the title two lines with no ellipsis. A
                        // non-blank one restores the captured defaults, so recycling never carries
                        // over the two-line setting.
                        if (description.text.isBlank()) {
                            title.ellipsize = null
                            title.maxLines = 2
                        } else {
                            title.ellipsize = defaultTitleEllipsize
                            title.maxLines = defaultTitleMaxLines
                        }
                        image.setImageResource(item.imageResourceId)
                        // Set in both branches so a recycled holder never keeps the previous
                        // item's notification badge.
                        notify.visibility =
                            if (item.showNotification) View.VISIBLE else View.GONE
                    }
                }
            }
        }

    }

    class HistoryViewHolder(val view: View)
        : RecyclerView.ViewHolder(view), BaseHolder {

        override fun bind(item: DocumentsMenuButton) {
            when (item) {
                is HistoryButton -> {
                    // Only a MenuButton view is filled. Any other view stays unchanged.
                    when (val currentView = view) {
                        is MenuButton -> {
                            currentView.apply {
                                setImage(
                                    context.getDrawableCompat(
                                        item.imageId
                                    )
                                )
                                setText(
                                    view.context.getString(item.titleId)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Common bind entry point, so onBindViewHolder can call either holder without knowing its
     * class.
     */
    interface BaseHolder {
        fun bind(item: DocumentsMenuButton)
    }
}
