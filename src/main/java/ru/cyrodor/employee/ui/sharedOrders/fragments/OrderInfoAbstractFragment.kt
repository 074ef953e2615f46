/*
 * Shows the details screen for one order. It has a history progress view, a text block with the
 * comment and address, and an action button whose kind is chosen by the view model. Subclasses
 * supply the order type, guid, analytics view model and the "order more" text and dialog. onCreate
 * loads the order once, and onViewCreated sets up insets, flow collectors and click handlers. Four
 * collectors tied to the view lifecycle turn the view model's UI state, file events, status model
 * and analytic events into view updates and analytics calls.
 */
package ru.cyrodor.employee.ui.sharedOrders.fragments

import android.animation.LayoutTransition
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.copyToClipboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startFileViewIntent
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.databinding.FragmentOrderInfoBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.core.models.HistoryProgress
import ru.cyrodor.employee.ui.core.views.HistoryProgressView
import ru.cyrodor.employee.ui.core.views.ShowFileButtonState
import ru.cyrodor.employee.ui.documents.info.models.ActionDialogType
import ru.cyrodor.employee.ui.documents.info.models.DialogInfo
import ru.cyrodor.employee.ui.sharedOrders.model.ButtonType
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton
import ru.cyrodor.employee.ui.sharedOrders.model.OrderAnalyticEvent
import ru.cyrodor.employee.ui.sharedOrders.model.RequestStatusModel
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.DocumentInfoUiState
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.DocumentInfoViewModel
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.FileEvent
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrderAnalyticsReportViewModel

/**
 * Subclasses must have type and guid ready by the time onCreate runs, because that is when they
 * are read.
 */
abstract class OrderInfoAbstractFragment : SuperFragment(R.layout.fragment_order_info) {

    /**
     * Passed to viewModel.init together with guid, and only when the view model holds no order
     * yet, so a later change does not reload the data.
     */
    protected abstract val type: OrderType

    protected abstract val guid: String

    protected abstract val navButton: DocumentNavigationButton

    /**
     * Text shown on the action button when the UI state asks for ButtonType.ORDER_MORE.
     */
    @get:StringRes
    protected abstract val orderMoreResId: Int

    /**
     * Template for the confirmation dialog. Its listener is replaced through copy, so confirming
     * always calls orderAgain and logs OrderMore.
     */
    protected abstract val orderMoreDialogInfo: DialogInfo

    /**
     * Receives this screen's click events and every analytic event the view model emits.
     */
    protected abstract val analyticsViewModel: OrderAnalyticsReportViewModel

    protected val viewModel: DocumentInfoViewModel by viewModel()

    /**
     * Valid only while the view exists. Every collector below runs on viewLifecycleOwner, so none
     * of them touches the binding after the view is destroyed.
     */
    val binding: FragmentOrderInfoBinding by viewBinding(FragmentOrderInfoBinding::bind)

    override val defaultHandleInsets: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads when the view model holds no order yet, including after the process was recreated.
        // A view model that already holds its state is not reloaded.
        if (viewModel.statusModel.value.model == null) {
            viewModel.init(type, guid)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleSystemInsets()
        initObservers()
        initViews()
        // With DISAPPEARING disabled, hidden views vanish at once. With CHANGING enabled, the
        // constraint layout animates its own size changes, for example when the shimmers swap with
        // the content.
        binding.constraint.layoutTransition = LayoutTransition().apply {
            disableTransitionType(LayoutTransition.DISAPPEARING)
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    /**
     * The root is padded at the top and the inner constraint layout at the bottom, so each edge
     * clears its own system bar.
     */
    private fun handleSystemInsets() {
        binding.root
            .handleSystemUiInsetsWithPadding(
                top = true
            )
        binding.constraint
            .handleSystemUiInsetsWithPadding(
                bottom = true
            )
    }

    private fun initViews() {
        binding.backButton.setOnClickListener {
            viewModel.backToMenu()
        }

        // With one file, the file is saved or shown directly. With several, a bottom sheet lets
        // the user pick one. With none, nothing opens, but the click is still logged.
        binding.progressView.setOnFileClickAction {
            val status = viewModel.statusModel.value
            if (status.filesList.size == 1) {
                val file = status.filesList.first()
                viewModel.saveOrShowFile(file, requireContext())
            } else if (status.filesList.size > 1) {
                DownloadFilesBottomSheetDialogFragment().show(childFragmentManager, null)
            }
            analyticsViewModel.set(OrderAnalyticEvent.OrderHistoryItemDocumentsClick)
        }
    }

    private fun initObservers() {

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        DocumentInfoUiState.Idle -> {}

                        DocumentInfoUiState.Loading -> {
                            setLoading(binding, true)
                        }

                        is DocumentInfoUiState.Success -> {
                            setLoading(binding, false)

                            // Any other ButtonType leaves the button exactly as the previous
                            // Success state left it.
                            when (state.buttonType) {
                                ButtonType.CANCEL -> {
                                    setUpCancelButton()
                                }

                                ButtonType.ORDER_MORE -> {
                                    setUpOrderMoreButton()
                                }

                                ButtonType.NONE -> {
                                    setUpWithoutButton()
                                }

                                else -> {}
                            }
                        }

                        // Errors only end the loading look here; no message is shown.
                        DocumentInfoUiState.Error -> {
                            setLoading(binding, false)
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // When the order has more than one file, file events do not change the file button
                // state here.
                viewModel.fileEvent.collect { state ->
                    val filesList = viewModel.statusModel.value.filesList
                    if (filesList.size <= 1) {
                        when (state) {
                            is FileEvent.Idle -> {
                                viewModel.setFileButtonState(ShowFileButtonState.VISIBLE)
                            }

                            is FileEvent.Loading -> {
                                viewModel.setFileButtonState(ShowFileButtonState.LOADING)
                            }

                            is FileEvent.OpenFile -> {
                                // After the viewer is launched, the button returns to VISIBLE so
                                // the file can be opened again.
                                startFileViewIntent(state.uri, state.mimeType)
                                viewModel.setFileButtonState(ShowFileButtonState.VISIBLE)
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.statusModel.collect { statusModel ->
                    val status = statusModel.model
                    // A null model hides the data in the progress view. A non-null model redraws
                    // both the progress view and the details text.
                    binding.progressView.setDataVisibility(status != null)
                    if (status != null) {
                        updateScreenByStatus(status)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected from CREATED rather than STARTED, so events are still forwarded while the
            // view exists but the fragment is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.analyticEvents.collect { event ->
                    analyticsViewModel.set(event)
                }
            }
        }
    }

    /**
     * true shows both shimmers, hides the progress view and details, and starts the button
     * spinner; false does the reverse.
     */
    fun setLoading(binding: FragmentOrderInfoBinding, isLoad: Boolean) {
        with(binding) {
            progressShimmer.isVisible = isLoad
            progressView.isVisible = !isLoad
            detailsShimmer.isVisible = isLoad
            details.isVisible = !isLoad
            when (isLoad) {
                true -> actionButton.startLoading()
                false -> actionButton.stopLoading()
            }
        }
    }

    /**
     * The two setStatus overloads are chosen by the argument's type: HistoryProgressView for the
     * progress view, TextView for the details.
     */
    fun updateScreenByStatus(status: RequestStatusModel) {
        setStatus(binding.progressView, status)
        setStatus(binding.details, status)
    }

    /**
     * Runs on every status emission, so the order-number click listener is rebuilt each time. A
     * blank order number disables the button instead.
     */
    private fun setStatus(progressView: HistoryProgressView, status: RequestStatusModel) {
        val historyProgress = HistoryProgress.from(status, requireContext())
        progressView.setProgress(historyProgress)
        if (status.orderNum.isNotBlank()) {
            progressView.setOnOrderNumClick {
                copyOrderNum(status.orderNum)
                analyticsViewModel.set(OrderAnalyticEvent.OrderHistoryItemCopy)
            }
        } else {
            progressView.disableOrderNumButton()
        }
    }

    /**
     * Builds a bold heading followed by its value for the comment and for the address. For comment
     * "A" and address "B", the text is heading, newline, "A", newline, blank line, heading,
     * newline, "B", newline. If both are empty, the divider is hidden and the text is empty.
     */
    private fun setStatus(textView: TextView, status: RequestStatusModel) {
        val hasComment = !status.comment.isNullOrEmpty()
        val hasAddress = status.address.isNotEmpty()
        binding.divider.isVisible = hasComment || hasAddress
        with(binding.details) {
            val str = SpannableStringBuilder().apply {
                if (hasComment) {
                    var start = length
                    append(textView.resources.getString(R.string.documents_2pit_standard_your_comment))
                    append('\n')
                    // The span's exclusive end keeps the comment appended right after the heading
                    // from being bolded.
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    append(status.comment)
                    append('\n')
                    // The extra newline separates the two blocks only when an address follows.
                    if (hasAddress) append('\n')
                }
                if (hasAddress) {
                    val start = length
                    append(textView.resources.getString(R.string.documents_2pit_standard_receiving_address))
                    append('\n')
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    append(status.address)
                    append('\n')
                }
            }
            // Wrapped in SpannedString so the view gets a copy that later builder changes cannot
            // alter.
            text = SpannedString(str)
        }
    }

    /**
     * Hiding the button is enough here, since it leaves any earlier click listener unreachable.
     */
    fun setUpWithoutButton() {
        binding.actionButton.isVisible = false
    }


    /**
     * On confirmation, the negative action dialog calls sendCancelRequest. The click listener is
     * set again on every Success state that asks for CANCEL.
     */
    fun setUpCancelButton() {
        with(binding.actionButton) {
            binding.actionButton.isVisible = true
            setType(3)
            setText(getString(R.string.documents_2pit_standard_info_canсel_request))
            setOnClickListener {
                val info = DialogInfo(
                    title = getString(R.string.documents_2pit_standard_info_question_canсel_request),
                    description = "",
                    dialogType = ActionDialogType.NEGATIVE,
                    buttonSubmitText = getString(R.string.documents_2pit_standard_info_approve),
                    buttonCancelText = getString(R.string.documents_2pit_standard_info_dont_cancel),
                    listener = {
                        viewModel.sendCancelRequest()
                    }
                )
                ActionDialogFragment().setDialogInfo(info)
                    .show(parentFragmentManager, "ActionDialogFragment")
            }
        }
    }

    /**
     * Like setUpCancelButton, except the text and dialog come from the subclass. The listener logs
     * the order type read from documentData when it runs.
     */
    fun setUpOrderMoreButton() {
        with(binding.actionButton) {
            binding.actionButton.isVisible = true
            setType(1)
            setText(getString(orderMoreResId))
            setOnClickListener {
                val info = orderMoreDialogInfo.copy(
                    listener = {
                        viewModel.orderAgain()
                        analyticsViewModel.set(OrderAnalyticEvent.OrderMore(viewModel.documentData.type.type))
                    }
                )
                ActionDialogFragment().setDialogInfo(info)
                    .show(parentFragmentManager, "ActionDialogFragment")
            }
        }
    }

    // Todo Вынести внутрь вью

    private fun copyOrderNum(orderNum: String) {
        // Puts the number on the clipboard, then shows a short toast to confirm the copy.
        requireContext().copyToClipboard(orderNum)
        Toast.makeText(
            context,
            resources.getString(R.string.document_order_num_copied),
            Toast.LENGTH_SHORT
        ).show()
    }
}
