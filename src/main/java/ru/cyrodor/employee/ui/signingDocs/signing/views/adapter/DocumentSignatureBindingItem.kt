/*
 * Adapts one document signature entry to a FastAdapter list row. It inflates the popup item
 * layout, fills the title and an optional subtitle, and takes its identity from the wrapped item.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.views.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemDocumentSigningPopupBinding
import ru.cyrodor.employee.ui.signingDocs.signing.model.DocumentSignatureListItem

/**
 * Элемент списка подписей документа
 */
class DocumentSignatureBindingItem(
    val item: DocumentSignatureListItem
) : AbstractBindingItem<ListItemDocumentSigningPopupBinding>() {

    /**
     * The identifier and hashCode both come from item.hashCode(), so equal items always share an
     * identifier.
     */
    override var identifier: Long = item.hashCode().toLong()

    override val type: Int = R.id.document_signature_list_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemDocumentSigningPopupBinding {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return ListItemDocumentSigningPopupBinding.inflate(inflater, parent, false)
    }

    override fun bindView(
        binding: ListItemDocumentSigningPopupBinding,
        payloads: List<Any>
    ) {
        super.bindView(binding, payloads)
        binding.title.text = item.title
        val subtitleText = item.displayText
        binding.subtitle.text = subtitleText
        // A null displayText hides the subtitle with GONE, so the row shows only the title.
        binding.subtitle.visibility = if (subtitleText == null) View.GONE else View.VISIBLE
    }

    override fun equals(other: Any?): Boolean {
        return (other as? DocumentSignatureBindingItem)?.item == item
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }
}
