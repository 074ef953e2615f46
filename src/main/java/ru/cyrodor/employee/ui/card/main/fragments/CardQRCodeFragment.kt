/*
 * Shows the card's QR code and bonus balance, driven by two flows from the shared card view model,
 * both collected only while the view is at least STARTED. The cardData flow picks the visible
 * layout: reload page, shimmer, active card or inactive card. For an active card it turns the code
 * into a bitmap, subject to remote-config switches. The cardQRCodeState flow shows the shimmer
 * while loading and, after a success, waits until the code expires and then asks for a new one.
 * onStart refreshes the card and records the moment from which the first-draw delay is measured.
 */
package ru.cyrodor.employee.ui.card.main.fragments

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.QRCodeOpenType
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardQRCode
import ru.cyrodor.employee.databinding.FragmentCardQrCodeBinding
import ru.cyrodor.employee.ui.card.main.helpers.QRCodeAnalytics
import ru.cyrodor.employee.ui.card.main.helpers.QRCodeGenerator
import ru.cyrodor.employee.ui.card.main.models.CardData
import ru.cyrodor.employee.ui.card.main.models.CardReqStatus
import ru.cyrodor.employee.ui.card.main.viewModels.CardFragmentViewModel
import ru.cyrodor.employee.ui.card.main.viewModels.LoadingDataStateWithExpiration
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

/**
 * The card's QR code shown large for scanning at a till, with the bonus balance under it. The code
 * is asked for again once its reload interval has passed.
 */
class CardQRCodeFragment : SuperFragment(R.layout.fragment_card_qr_code) {

    /**
     * Supplies the title and subtitle, whether the reload button shows, whether codes are drawn at
     * all, and how long a code counts as valid.
     */
    private val remoteConfig: RemoteConfig by inject()

    private val binding by viewBinding(FragmentCardQrCodeBinding::bind)
    private val viewModel by viewModel<CardFragmentViewModel>()

    /**
     * Set on every start; it is the baseline passed to the show-delay report.
     */
    private var fragmentStartDate: Date? = null
    /**
     * Not reset in onStart, so the delay is reported at most once for this fragment instance, even
     * across several starts.
     */
    private var qrCodeDelayReported = false

    /**
     * Three quarters of the physical screen width in pixels.
     */
    private val qrCodeWidth by lazy {
        // Uses the system display metrics, not the activity's. For a 1080 px wide screen this
        // gives 1080 * 3 / 4 = 810 px. It is computed once, on first use.
        Resources.getSystem().displayMetrics.widthPixels * 3 / 4
    }

    private val qrCodeBgColor by lazy {
        // Lazy because requireContext needs an attached fragment; it is first read while drawing a
        // code, when the view exists.
        ContextCompat.getColor(requireContext(), R.color.control_bg)
    }

    private val qrCodeContentColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.black_text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onStart() {
        super.onStart()
        // Asks for a card refresh on every start, before the start time is taken.
        viewModel.updateCardIfNeed()
        fragmentStartDate = Date()
        // Reads the current code synchronously, so the report sees whatever is cached at this
        // moment, possibly null.
        QRCodeAnalytics.reportQRCodeCardInfo(viewModel.cardData.value.cardQRCode, remoteConfig, QRCodeOpenType.QR)
    }

    private fun initViews() {
        binding.run {
            closeButton.setOnClickListener {
                navigateBack()
            }
            titleTextView.text = remoteConfig.qrCodeTitle
            subtitleTextView.text = remoteConfig.qrCodeSubtitle

            // Only the initial state; setCardInactive hides the button again.
            reloadButton.isVisible = remoteConfig.qrCodeUpdateBtnShow
            reloadButton.setOnClickListener {
                // Forced, unlike the timer path in the observer, which calls updateQrCodeIfNeed
                // without arguments.
                viewModel.updateQrCodeIfNeed(forceUpdate = true)
                aReport(Event.QRCodeReloadClick)
            }
            pageReload.reloadBtn.setOnClickListener {
                viewModel.updateCardIfNeed()
            }
        }
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A code is asked for again once its reload interval has passed.
                launch {
                    // collectLatest cancels the waiting loop of the previous state when a new one
                    // arrives, so only the newest code's expiry timer runs.
                    viewModel.cardQRCodeState.collectLatest { state ->
                        binding.shimmerQrcodeImageView.isVisible =
                            state is LoadingDataStateWithExpiration.IsLoading
                        if (state is LoadingDataStateWithExpiration.Success) {
                            // Sleeps until just past expiry, then checks again. For example, with
                            // expirationAt 5 000 ms after now, it waits 5 001 ms and then rechecks
                            // needToUpdate.
                            while (!state.needToUpdate()) delay(state.expirationAt - Date().time + 1)
                            viewModel.updateQrCodeIfNeed()
                        }
                    }
                }
                // Runs beside the launched child. Both stop when the view drops below STARTED and
                // restart on the next start.
                viewModel.cardData.collect { data: CardData ->
                    when (data.cardStatus) {
                        CardReqStatus.Error -> binding.run {
                            pageReload.container.isVisible = true
                            shimmerLayout.isVisible = false
                            activeLayout.isVisible = false
                            cardInactiveView.isVisible = false
                        }

                        // Leaves activeLayout and cardInactiveView as they were, so the shimmer
                        // shows on top of the last layout.
                        CardReqStatus.Loading -> binding.run {
                            shimmerLayout.isVisible = true
                            pageReload.container.isVisible = false
                        }

                        CardReqStatus.Success -> {
                            // A success without a card skips this emission and keeps the current
                            // layout.
                            val card = data.card ?: return@collect
                            if (card.isActive()) {
                                setCardActive(card)
                                // updateQRCodeImage suspends, so the next cardData value is not
                                // handled until the bitmap step returns.
                                updateQRCodeImage(data.cardQRCode)
                            } else {
                                setCardInactive(card)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setCardActive(card: Card) {
        binding.run {
            pageReload.container.isVisible = false
            cardInactiveView.isVisible = false
            activeLayout.isVisible = true
            bonusesValueTextView.text = card.getBonusCountFormatted()
            // The shimmer stays until the first code is drawn.
            shimmerLayout.isVisible = qrcodeImageView.drawable == null
            // isInvisible rather than isVisible keeps the image's space in the layout while no
            // bitmap is set.
            qrcodeImageView.isInvisible = qrcodeImageView.drawable == null
        }
    }

    private fun setCardInactive(card: Card) {
        binding.run {
            pageReload.container.isVisible = false
            shimmerLayout.isVisible = false
            activeLayout.isVisible = false
            reloadButton.isVisible = false
            cardInactiveView.isVisible = true
            cardInactiveView.setCard(card)
        }
    }

    private suspend fun updateQRCodeImage(cardQRCode: CardQRCode?) {
        // With no code, or with codes switched off, nothing changes and the shimmer left by
        // setCardActive stays.
        if (cardQRCode == null || !remoteConfig.qrCodeEnabled)
            return

        // A stale code is skipped and leaves any earlier image in place.
        if (!cardQRCode.isQrValid(remoteConfig.qrCodeValidIntervalInMs.toLong()))
            return

        val qrCodeImage = QRCodeGenerator.generateQRCode(cardQRCode.code,
            qrCodeWidth,
            qrCodeBgColor,
            qrCodeContentColor)
        // A null bitmap leaves the previous image and the shimmer state as they are.
        if (qrCodeImage != null) {
            binding.qrcodeImageView.setImageBitmap(qrCodeImage)
            binding.qrcodeImageView.isInvisible = false
            binding.shimmerLayout.isVisible = false
            // The delay is measured from fragmentStartDate to the first successful draw only.
            if (!qrCodeDelayReported) {
                QRCodeAnalytics.reportQRCodeShowDelay(fragmentStartDate, QRCodeOpenType.QR)
                qrCodeDelayReported = true
            }
        }
    }
}
