/*
 * Shows the details of one card transaction received through navigation arguments: back and close
 * buttons, an info card, accrued and redeemed bonus points, and a products card that can open a
 * bottom sheet of receipts. All views are filled once, from onViewCreated, after the base
 * fragment's own setup.
 */
package ru.cyrodor.employee.ui.card.transactionDetails.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.FragmentCardTransactionDetailsBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

class CardTransactionDetailsFragment : SuperFragment(R.layout.fragment_card_transaction_details) {

	private val binding by viewBinding(FragmentCardTransactionDetailsBinding::bind)
	private val args: CardTransactionDetailsFragmentArgs by navArgs()

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		initViews()
	}

	private fun initViews() {
		binding.backButton.setOnClickListener { navigateBack() }
		binding.closeButton.setOnClickListener { closeContainer() }
		val data = args.transactionInfo
		binding.transactionInfoCard.setData(data)
		binding.bonusAccrued.setAmount(data.accruedPoints)
		binding.bonusRedeemed.setAmount(data.redeemedPoints)
		// The place card is hidden whatever the transaction holds.
		binding.placeCard.isGone = true
		val receiptsExist = !data.receipts.isNullOrEmpty()
		// The products card is hidden only when there are no items and receipts is null or empty;
		// otherwise it is shown and told whether receipts exist.
		if (data.items.isEmpty() && !receiptsExist) {
			binding.productsCard.isGone = true
		} else {
			binding.productsCard.isVisible = true
			binding.productsCard.setData(data.items, receiptsExist)
			binding.productsCard.setOnButtonClickAction {
				// A null receipts list ends the click without opening the sheet.
				data.receipts ?: return@setOnButtonClickAction
				TransactionReceiptsBottomSheetFragment().let {
					it.setReceiptsList(data.receipts)
					it.show(parentFragmentManager, null)
				}
			}
		}
	}
}
