/*
 * Shows one hotline request in detail, using the requestId and fromHome navigation arguments.
 * onCreate asks the ViewModel to load the request. onViewCreated wires the buttons and then
 * collects uiState while the view is at least STARTED, switching the shimmers, the reload panel
 * and the scroll content between the Loading, Error and Loaded states. A Loaded state goes to
 * setRequestData, which fills the progress view and picks either the layout with a response or the
 * layout with only the request. The reload and rating buttons reuse the same requestId.
 */
package ru.cyrodor.employee.ui.feedback.hotline.info.fragment

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.helpers.copyToClipboard
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithExtraPadding
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestDetailed
import ru.cyrodor.employee.databinding.FragmentHotlineInfoBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.core.models.HistoryProgress
import ru.cyrodor.employee.ui.feedback.hotline.info.viewModel.HotlineRequestInfoViewModel
import ru.cyrodor.employee.ui.feedback.hotline.info.viewModel.UiState
import ru.cyrodor.employee.ui.feedback.hotline.info.views.HotlineResponseView

class HotlineRequestInfoFragment :
    SuperFragment(R.layout.fragment_hotline_info) {
    /**
     * The collector below runs under viewLifecycleOwner, so this binding is only read while the
     * fragment's view exists.
     */
    private val binding: FragmentHotlineInfoBinding by viewBinding(
        FragmentHotlineInfoBinding::bind
    )

    private val viewModel: HotlineRequestInfoViewModel by viewModel()
    private val args: HotlineRequestInfoFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads only on a fresh start; after a configuration change the ViewModel is reused and
        // already holds the current state, so the request is not sent twice.
        if (isFreshStart(savedInstanceState)) {
            viewModel.retrieveDetailedHotlineRequest(args.requestId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservables()
        handleSystemInsets()
    }

    private fun handleSystemInsets() {
        binding.root.handleSystemUiInsetsWithPadding(
            left = true,
            right = true,
            top = true,
        )

        // The value 20 is passed through getDp and truncated to Int, then given as extra bottom
        // padding on top of the inset handling.
        binding.container.handleSystemUiInsetsWithExtraPadding(
            bottomPaddingExtra = 20.getDp().toInt()
        )
    }

    private fun initViews() {
        // Exactly one of these two buttons is shown: fromHome true hides back and shows close, and
        // false does the opposite. Both call navigateBack, so only the visible control differs.
        binding.backButton.isGone = args.fromHome
        binding.backButton.setOnClickListener {
            navigateBack()
        }
        binding.closeButton.isGone = !args.fromHome
        binding.closeButton.setOnClickListener {
            navigateBack()
        }

        binding.ratingButton.setOnClickListener {
            val directions = HotlineRequestInfoFragmentDirections
                .toHotlineRatingFragment(args.requestId)
            navigateForward(directions)
        }

        // Re-issues the same load as onCreate. The states that follow arrive through the uiState
        // collector.
        binding.pageReload.reloadBtn.setOnClickListener {
            viewModel.retrieveDetailedHotlineRequest(args.requestId)
        }

        binding.expandableMessage.setScope(scope = lifecycleScope)

        // Views that disappear inside the container vanish at once, while the remaining children
        // animate their bounds changes, such as when expandableMessage resizes.
        binding.container.layoutTransition = LayoutTransition().apply {
            disableTransitionType(LayoutTransition.DISAPPEARING)
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    private fun initObservables() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarts on start, so the current
            // state is applied again each time the screen returns.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    when (it) {
                        is UiState.Loading -> {
                            // Loading does not change the visibility of ratingButton; it only
                            // starts the button's loading display. Visibility is set by the Error
                            // branch and by setRequestData.
                            binding.progressShimmer.isVisible = true
                            binding.progressView.isVisible = false
                            binding.ratingButton.startLoading()
                            binding.messagesGroup.isVisible = false
                            binding.messageShimmer.isVisible = true
                            binding.scroll.isVisible = true
                            binding.pageReload.container.isVisible = false
                        }
                        is UiState.Error -> {
                            // The shimmers are left as they are because the whole scroll is
                            // hidden. A later Loading state makes the scroll visible again.
                            binding.pageReload.container.isVisible = true
                            binding.scroll.isVisible = false
                            binding.ratingButton.isVisible = false
                        }
                        is UiState.Loaded -> {
                            binding.pageReload.container.isVisible = false
                            binding.scroll.isVisible = true
                            binding.progressShimmer.isVisible = false
                            binding.progressView.isVisible = true
                            binding.messagesGroup.isVisible = true
                            binding.messageShimmer.isVisible = false
                            binding.ratingButton.stopLoading()

                            setRequestData(binding, it.data)
                        }
                    }
                }
            }
        }
    }

    private fun setRequestData(
        binding: FragmentHotlineInfoBinding,
        requestModel: HotlineRequestDetailed,
    ) {
        // The progress view is rebuilt from the model on every Loaded state. Tapping the order
        // number copies the request id.
        binding.progressView.setProgress(HistoryProgress.from(requestModel, requireContext()))
        binding.progressView.setOnOrderNumClick {
            copyRequestNum(requestNum = requestModel.id.toString())
        }

        // canEvaluate is nullable, and both null and false hide the rating button.
        binding.ratingButton.isVisible =
            requestModel.canEvaluate == true

        // A request with hasAnswer true but an answer of only spaces still falls to the layout
        // without a response.
        if (requestModel.hasAnswer == true && !requestModel.answer.isNullOrBlank()) {
            setInfoWithResponse(
                binding = binding,
                request = requestModel,
                responseText = requestModel.answer
            )
        } else {
            setInfoNoResponse(binding = binding, request = requestModel)
        }
    }

    /**
     * The request text goes into the collapsible expandableMessage, and the answer fills the
     * full-length view typed as RESPONSE. Both layouts set the type, title and description of
     * fullLengthMessage, so switching between them overwrites the previous content.
     */
    private fun setInfoWithResponse(
        binding: FragmentHotlineInfoBinding,
        request: HotlineRequestDetailed,
        responseText: String
    ) {
        binding.expandableMessage.isVisible = true
        binding.expandableMessage.setTitle(R.string.hotline_info_your_request)
        binding.expandableMessage.setCollapsedText(request.text)

        binding.fullLengthMessage.setType(HotlineResponseView.Type.RESPONSE)
        binding.fullLengthMessage.setTitle(
            resources.getString(R.string.hotline_info_organization_response)
        )
        binding.fullLengthMessage.setDescription(responseText)
    }

    /**
     * The expandable view is hidden, and the request text itself is shown in the full-length view
     * with the DEFAULT type under the "your request" title.
     */
    private fun setInfoNoResponse(
        binding: FragmentHotlineInfoBinding,
        request: HotlineRequestDetailed
    ) {
        binding.expandableMessage.isVisible = false

        binding.fullLengthMessage.setType(HotlineResponseView.Type.DEFAULT)
        binding.fullLengthMessage.setTitle(
            resources.getString(R.string.hotline_info_your_request)
        )
        binding.fullLengthMessage.setDescription(request.text)
    }

    /**
     * The numeric id arrives as a String. It is placed on the clipboard, and a short toast
     * confirms the copy.
     */
    private fun copyRequestNum(requestNum: String) {
        requireContext().copyToClipboard(requestNum)

        Toast.makeText(
            context,
            resources.getString(R.string.hotline_request_num_copied),
            Toast.LENGTH_SHORT
        ).show()
    }

    // Insets are applied manually in handleSystemInsets()
    override val defaultHandleInsets: Boolean
        get() = false
}
