/*
 * Shows a bottom sheet listing a transaction's receipts and opens a receipt's link when its row is
 * tapped. The caller passes the list to setReceiptsList. That method keeps the list in receipts
 * and fills an ItemAdapter owned by the fragment, so it can be called before the view exists.
 * onViewCreated then wraps that ItemAdapter in a FastAdapter and attaches it to the recycler. The
 * list survives recreation because onSaveInstanceState writes it to the saved state and onCreate
 * reads it back.
 */
package ru.cyrodor.employee.ui.card.transactionDetails.fragments

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.errorExtensions.showToast
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startOpenLinkIntent
import ru.cyrodor.employee.data.card.dto.CardTransactionReceipts
import ru.cyrodor.employee.databinding.DialogBottomSheetListBinding
import ru.cyrodor.employee.ui.card.transactionDetails.adapters.TransactionReceiptBindingItem
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration

class TransactionReceiptsBottomSheetFragment : BottomSheetDialogFragment(R.layout.dialog_bottom_sheet_list) {

    companion object {
        private const val ReceiptsKey = "receipts_key"
    }

    override fun getTheme() = R.style.UiBottomSheetDialog

    private val binding: DialogBottomSheetListBinding by viewBinding(DialogBottomSheetListBinding::bind)

    /**
     * Lives as long as the fragment, not its view, so items set before onViewCreated, or kept
     * across view recreation, appear once a new FastAdapter wraps it.
     */
    private val adapter = ItemAdapter<TransactionReceiptBindingItem>()
    private var receipts: List<CardTransactionReceipts> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Runs only on recreation, with the array written by onSaveInstanceState (read back as
            // Parcelable[], so each element is cast). On first show, the list comes from the
            // caller through setReceiptsList.
            val array = it.getParcelableArray(ReceiptsKey).orEmpty()
            setReceiptsList(array.map { receipt -> receipt as CardTransactionReceipts })
        }
        setStyle(STYLE_NORMAL, R.style.FilterBottomDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = resources.getString(R.string.card_transaction_receipts_download)
        binding.closeButton.setOnClickListener { dismiss() }

        val fastAdapter = FastAdapter.with(adapter).apply {
            // Rows without a link show a toast instead of opening anything, and returning true
            // marks the click as handled in both cases.
            onClickListener = { _, _, it, _ ->
                val link = it.data.link
                if (link != null) {
                    startOpenLinkIntent(link)
                } else {
                    showToast(requireContext().getString(R.string.unable_to_start_activity))
                }
                true
            }
        }

        with(binding.recycler) {
            adapter = fastAdapter
            addItemDecoration(DividerDecoration(requireContext()).apply { setHorizontalMargin(18) })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves receipts, the last list given to setReceiptsList, so onCreate can rebuild the same
        // rows after recreation.
        outState.putParcelableArray(ReceiptsKey, receipts.toTypedArray())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the recycler no longer holds it once the view is gone, while the
        // ItemAdapter and its items stay with the fragment.
        binding.recycler.adapter = null
    }

    fun setReceiptsList(list: List<CardTransactionReceipts>) {
        receipts = list
        val bindingItems = list.map { TransactionReceiptBindingItem(it) }
        adapter.set(bindingItems)
    }
}
