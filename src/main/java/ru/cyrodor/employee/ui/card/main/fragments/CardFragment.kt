/*
 * Shows the employee's bonus card screen. It asks the view model for data and collects its card
 * data flow while the view is started. Each emitted state switches the screen between the reload
 * panel, the loading shimmer, the active card layout and the inactive card layout. For an active
 * card it fills in the card, the level details, a notice about bonuses burning soon and, if remote
 * config turns it on, a QR code built from the card's code. When the card view flips between front
 * and back, the details button label changes through the `isReversed` setter.
 */
package ru.cyrodor.employee.ui.card.main.fragments

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.QRCodeOpenType
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.data.card.dto.CardLevelType
import ru.cyrodor.employee.data.card.dto.CardQRCode
import ru.cyrodor.employee.databinding.FragmentCardBinding
import ru.cyrodor.employee.ui.card.history.models.CardBonusBurningsInfo
import ru.cyrodor.employee.ui.card.main.helpers.QRCodeAnalytics
import ru.cyrodor.employee.ui.card.main.helpers.QRCodeGenerator
import ru.cyrodor.employee.ui.card.main.models.CardData
import ru.cyrodor.employee.ui.card.main.models.CardReqStatus
import ru.cyrodor.employee.ui.card.main.viewModels.CardFragmentViewModel
import ru.cyrodor.employee.ui.card.main.views.BonusesCardView
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

class CardFragment : SuperFragment(R.layout.fragment_card) {

    private val remoteConfig: RemoteConfig by inject()

    private var fragmentStartDate: Date? = null
    /**
     * The QR bitmap side is half the physical screen width in pixels, read from system resources
     * rather than the fragment's context; for example, a 1080 px wide display gives 540.
     */
    private val qrCodeWidth by lazy {
        val width = Resources.getSystem().displayMetrics.widthPixels
        width / 2
    }

    private val qrCodeBgColor by lazy {
        ContextCompat.getColor(requireContext(),
            android.R.color.transparent)
    }

    private val qrCodeContentColor by lazy {
        ContextCompat.getColor(requireContext(),
            R.color.n0)
    }

    /**
     * The setter updates the details button label every time the value is assigned. The value is
     * only assigned from the card view's state callback, so the binding exists when the setter
     * runs.
     */
    private var isReversed = false
        set(value) {
            field = value
            updateShowDetailsButton()
        }

    private val binding by viewBinding(FragmentCardBinding::bind)
    private val viewModel by viewModel<CardFragmentViewModel>()

    /**
     * This flag lives on the fragment instance, not on the view. The show-delay event is therefore
     * sent at most once, even if the flow emits again or the view is recreated.
     */
    private var qrCodeDelayReported = false
    private val analyticQRCodeType: QRCodeOpenType
        get() = QRCodeOpenType.BONUS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()

        // Levels and burnings are requested once for each view creation. The card itself is
        // refreshed in onStart, so it is updated again on every start.
        viewModel.updateCardLevels()
        viewModel.updateCardBonusBurnings()
    }

    override fun onStart() {
        super.onStart()
        viewModel.updateCardIfNeed()
        // The start time is reset on every start, so the reported delay runs from the latest start
        // to the first QR image shown.
        fragmentStartDate = Date()
        // This reads the current snapshot of cardData, which may still be loading or empty at this
        // point.
        QRCodeAnalytics.reportQRCodeCardInfo(viewModel.cardData.value.cardQRCode, remoteConfig, analyticQRCodeType)
    }

    private fun initViews() {
        binding.run {
            closeButton.setOnClickListener {
                navigateBack()
            }

            cardView.onStateChanged = { state ->
                isReversed = state == BonusesCardView.State.REVERSE
            }
            cardView.setOnClickListener {
                navigate(CardFragmentDirections.toCardQRCodeFragment())
                aReport(Event.QrCodeBonusesCardClick)
            }
            showDetailsView.setOnClickListener {
                // Flips the card view. Its onStateChanged callback then sets isReversed, which
                // refreshes the button text.
                binding.cardView.changeCardState()
            }
            bonusBurningButton.setOnClickListener {
                navigateForward(CardFragmentDirections.toCardHistoryFragment())
            }

            // Reload retries the card and the burnings, but not the levels.
            pageReload.reloadBtn.setOnClickListener {
                viewModel.updateCardIfNeed()
                viewModel.updateCardBonusBurnings()
            }
        }
    }

    private fun initObservers() {
        binding.run {
            // Collect card data only while the view is at least STARTED
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.cardData.collect { data: CardData ->
                        when {
                            data.hasError() -> {
                                pageReload.container.isVisible = true
                                shimmerLayout.isVisible = false
                                activeLayout.isVisible = false
                            }

                            // activeLayout keeps its current visibility here, so content already
                            // on screen is not hidden while loading.
                            data.isLoading -> {
                                shimmerLayout.isVisible = true
                                pageReload.container.isVisible = false
                            }

                            data.cardStatus is CardReqStatus.Success && data.card != null -> {
                                val card = data.card
                                if (card.isActive()) {
                                    setCardActive(card)
                                    setCardLevels(data.cardLevels, card)
                                    setBurningsInfo(data.cardBonusBurningsInfo)
                                    // The QR image is only updated for active cards, and only when
                                    // the remote flag is on.
                                    if (remoteConfig.qrCodeEnabled) {
                                        updateQRCodeImage(data.cardQRCode)
                                    }
                                }
                                else {
                                    setCardInactive(card)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns early, keeping any previous image, when the code is missing or no longer valid. The
     * validity window comes from remote config in milliseconds.
     */
    private suspend fun updateQRCodeImage(cardQRCode: CardQRCode?) {
        if (cardQRCode == null)
            return

        if (!cardQRCode.isQrValid(remoteConfig.qrCodeValidIntervalInMs.toLong()))
            return

        val code = cardQRCode.code
        val qrCodeImage = QRCodeGenerator.generateQRCode(code,
            qrCodeWidth,
            qrCodeBgColor,
            qrCodeContentColor)
        // If generation returns null, the previous image stays and no delay is reported.
        if (qrCodeImage != null) {
            binding.cardView.setQRCodeImage(qrCodeImage)
            //delay reporting until image was shown
            if(!qrCodeDelayReported) {
                QRCodeAnalytics.reportQRCodeShowDelay(fragmentStartDate, analyticQRCodeType)
                qrCodeDelayReported = true
            }
        }
    }

    private fun setCardActive(card: Card) {
        binding.run {
            shimmerLayout.isVisible = false
            activeLayout.isVisible = true
            cardInactiveView.isVisible = false
            cardView.setCard(card)

            // Sets the label again from the current isReversed value whenever an active card is
            // shown.
            updateShowDetailsButton()
        }
    }

    private fun setCardInactive(card: Card) {
        binding.run {
            shimmerLayout.isVisible = false
            activeLayout.isVisible = false
            cardInactiveView.isVisible = true
            cardInactiveView.setCard(card)
        }
    }

    private fun setCardLevels(cardLevels: List<CardLevel>, card: Card) {
        binding.run {
            // An empty list hides the details but leaves bonusBurningButton's visibility
            // unchanged.
            if (cardLevels.isEmpty()) {
                detailsView.visibility = View.GONE
            } else {
                when (card.levelType) {
                    // VIP cards hide both the level details and the history button, whatever
                    // levels are loaded.
                    CardLevelType.VIP -> {
                        detailsView.visibility = View.GONE
                        bonusBurningButton.visibility = View.GONE
                    }

                    else -> {
                        detailsView.setData(cardLevels, card)
                        detailsView.visibility = View.VISIBLE
                        bonusBurningButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun setBurningsInfo(burningsInfo: CardBonusBurningsInfo?) {
        binding.run {
            // A null info object, or one with no bonuses burning soon, hides the notice. Inside
            // this branch, burningsInfo is smart-cast to non-null.
            if (burningsInfo?.hasBurningSoonBonuses == true) {
                bonusBurningSoonView.visibility = View.VISIBLE
                // The formatted amount fills the text, while burningSoon converted to Int picks
                // the plural form. For example, 5 selects the form for five bonuses.
                bonusBurningSoonTextView.text = resources.getString(R.string.bonuses_burnings_soon,
                    burningsInfo.burningSoonFormatted,
                    resources.getQuantityString(R.plurals.bonuses_plurals, burningsInfo.burningSoon.toInt())
                )
            } else {
                bonusBurningSoonView.visibility = View.GONE
            }
        }
    }

    private fun updateShowDetailsButton() {
        // When isReversed is true the card back is showing, so the button offers to hide the
        // details; otherwise it offers to show them.
        binding.showDetailsView.text = if (isReversed)
            resources.getString(R.string.bonuses_hide_card_details)
        else
            resources.getString(R.string.bonuses_show_card_details)
    }
}
