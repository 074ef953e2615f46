/*
 * Renders a SigningDocumentItem as a FastAdapter row that shows the document name and a row of
 * chips. Each item builds a styled GenericListItem. On bind, the holder fills the title and chips
 * from the item's data. On unbind it clears both, so a recycled view carries nothing over.
 */
package ru.cyrodor.employee.ui.signingDocs.list.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentItem
import ru.cyrodor.employee.ui.core.models.ChipType
import ru.cyrodor.employee.ui.core.models.GenericListItemChipModel
import ru.cyrodor.employee.ui.core.views.GenericListItem
import ru.cyrodor.employee.ui.signingDocs.list.modelExtensions.getDocumentName
import ru.cyrodor.employee.ui.signingDocs.list.modelExtensions.getSignatureStatusChip

internal class SigningDocumentAbstractItem(
    private val data: SigningDocumentItem
) : AbstractItem<SigningDocumentAbstractItem.SigningDocumentViewHolder>() {

    override val layoutRes: Int = R.layout.view_generic_list_item
    /**
     * Using a resource id as the view type keeps these rows apart from organization rows, which
     * use type 0.
     */
    override val type: Int = R.id.signing_document_list_item
    /**
     * The identifier follows the data's hashCode, so items with equal data get the same id; the
     * Int hash is widened to Long.
     */
    override var identifier: Long = data.hashCode().toLong()

    override fun createView(ctx: Context, parent: ViewGroup?): View = GenericListItem(ctx).setUp()

    override fun getViewHolder(v: View): SigningDocumentViewHolder = SigningDocumentViewHolder(v as GenericListItem)

    fun getData() = data

    internal class SigningDocumentViewHolder(
        val view: GenericListItem
    ) : FastAdapter.ViewHolder<SigningDocumentAbstractItem>(view) {

        override fun bindView(
            item: SigningDocumentAbstractItem,
            payloads: List<Any>
        ) {
            val data = item.getData()

            view.setTitle(data.getDocumentName(view.context))

            // The order of adds sets the chip order: the status chip comes first, then the display
            // date as a DEFAULT chip. Either one is skipped when it is null, so the list may be
            // empty.
            val chips = mutableListOf<GenericListItemChipModel>()

            data.getSignatureStatusChip(view.context)?.let { chips.add(it) }
            data.getDisplayDate()?.let { chips.add(GenericListItemChipModel(it, ChipType.DEFAULT)) }

            view.setChips(chips.toList())
        }

        override fun unbindView(item: SigningDocumentAbstractItem) {
            view.setTitle(null)
            // Chips are cleared along with the title, because bind replaces the whole chip list
            // and a reused view must not keep the old chips.
            view.clearChips()
        }
    }
}
