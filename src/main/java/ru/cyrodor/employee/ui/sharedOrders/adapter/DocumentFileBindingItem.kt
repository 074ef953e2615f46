/*
 * A FastAdapter list row for one document file. createBinding inflates the row, and bindView fills
 * in the title and an icon chosen by the file extension. bindView also keeps the binding so that
 * setLoading can later swap the icon for a spinner and disable the row. setLoading does nothing
 * until bindView has run at least once.
 */
package ru.cyrodor.employee.ui.sharedOrders.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemDocumentFileBinding
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentFileDisplayModel

class DocumentFileBindingItem(val data: DocumentFileDisplayModel) :
    AbstractBindingItem<ListItemDocumentFileBinding>() {

    private var _binding: ListItemDocumentFileBinding? = null

    override val type: Int = R.id.document_file_selector
    /**
     * The identifier is derived from the data's hashCode, so two items holding equal data share an
     * identifier.
     */
    override var identifier: Long = data.hashCode().toLong()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemDocumentFileBinding = ListItemDocumentFileBinding.inflate(inflater, parent, false)

    override fun bindView(binding: ListItemDocumentFileBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.title.setText(data.displayText)
        binding.fileIcon.setImageResource(getFileIcon())
        // The binding is kept after binding and never cleared here, so setLoading changes
        // whichever row view was last bound to this item.
        _binding = binding
    }

    fun setLoading(value: Boolean) {
        _binding?.let {
            it.root.isEnabled = !value
            it.loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
            it.fileIcon.visibility = if (value) View.GONE else View.VISIBLE
        }
    }

    /**
     * The match is an exact string comparison against lowercase constants, so "PDF" falls through
     * to the generic attachment icon.
     */
    private fun getFileIcon() = when (data.docFile.extension) {
        XRF -> R.drawable.ic_filetype_xrf
        DOC, DOCX -> R.drawable.ic_filetype_doc
        XLS, XLSX -> R.drawable.ic_filetype_xls
        PDF -> R.drawable.ic_filetype_pdf
        P7S -> R.drawable.ic_filetype_p7s
        else -> R.drawable.ic_file_attach
    }

    companion object {
        const val XRF = "xrf"
        const val DOC = "doc"
        const val DOCX = "docx"
        const val XLS = "xls"
        const val XLSX = "xlsx"
        const val PDF = "pdf"
        const val P7S = "p7s"
    }
}
