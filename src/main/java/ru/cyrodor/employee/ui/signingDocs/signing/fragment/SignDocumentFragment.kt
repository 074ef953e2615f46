/*
 * Shows one document for signing: a paged PDF preview, the signature list, and download and sign
 * buttons, all driven by SignDocumentViewModel. The view model is initialised once per fresh start
 * in onCreate; each time a view is created, initPreviewPages runs and then four collectors start,
 * tied to the view lifecycle while it is STARTED: screen state, one-shot effects, download button
 * state and preview renderer. Screen state goes through setVisible, setPreviewState and
 * setSignaturesData. The preview adapter is rebuilt whenever a new renderer arrives, and it is
 * cleared and detached in onDestroyView.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startFileShareIntent
import ru.cyrodor.employee.core.utilities.views.setTextAndHideIfBlank
import ru.cyrodor.employee.databinding.FragmentSignDocumentBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.signingDocs.signing.model.DocumentSignatureListItem
import ru.cyrodor.employee.ui.signingDocs.signing.model.DownloadButtonState
import ru.cyrodor.employee.ui.signingDocs.signing.model.PreviewState
import ru.cyrodor.employee.ui.signingDocs.signing.model.ScreenState
import ru.cyrodor.employee.ui.signingDocs.signing.model.SignDocumentUiEffects
import ru.cyrodor.employee.ui.signingDocs.signing.model.SignDocumentUiModel
import ru.cyrodor.employee.ui.signingDocs.signing.model.SignDocumentUiState
import ru.cyrodor.employee.ui.signingDocs.signing.pdfViewer.PdfReaderAdapter
import ru.cyrodor.employee.ui.signingDocs.signing.viewModel.SignDocumentViewModel

class SignDocumentFragment : SuperFragment(R.layout.fragment_sign_document) {

    /**
     * Read only from view-lifecycle code: click listeners, collectors bound to viewLifecycleOwner,
     * updatePager and onDestroyView.
     */
    private val binding by viewBinding(FragmentSignDocumentBinding::bind)
    private val viewModel by viewModel<SignDocumentViewModel>()
    private val args: SignDocumentFragmentArgs by navArgs()
    /**
     * Only the previewRenderer collector sets this. It is nullable so that onDestroyView and a
     * later renderer can clear the old adapter and drop it.
     */
    private var pdfReaderAdapter: PdfReaderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Load only on a fresh start. After a configuration change the view model keeps its state,
        // so calling init again would reload the document for nothing.
        if (isFreshStart(savedInstanceState)) {
            viewModel.init(
                context = requireContext(),
                documentId = args.id
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Calls resetPage on every page holder attached to the pager.
        updatePager()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike init, this runs on every view creation, including when the view is rebuilt after
        // being destroyed. It runs before initObservables starts the collectors.
        viewModel.initPreviewPages()
        initViews()
        initObservables()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is cleared before it is dropped, and the pager's reference is removed as
        // well, so the destroyed view keeps nothing from it.
        pdfReaderAdapter?.clear()
        pdfReaderAdapter = null
        binding.pager.adapter = null
    }

    private fun updatePager() {
        // ViewPager2 keeps its pages in an internal RecyclerView as the first child
        val recyclerView = binding.pager.getChildAt(0) as RecyclerView
        // Only children attached to the internal RecyclerView are reset, which means the current
        // page plus up to the offscreen limit on each side. If no adapter is set, childCount is 0
        // and nothing happens. Every holder is cast to PdfReaderViewHolder because only
        // PdfReaderAdapter is ever set on the pager.
        for (i in 0 until recyclerView.childCount) {
            (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as PdfReaderAdapter.PdfReaderViewHolder).resetPage()
        }
    }

    private fun initViews() {
        binding.backButton.setOnClickListener {
            navigateBack()
        }

        // Passes the view lifecycle's scope rather than the fragment's, so the scope matches how
        // long this view lives.
        binding.signaturesInfo.setScope(viewLifecycleOwner.lifecycleScope)
        binding.download.setOnClickListener {
            viewModel.startAllFilesDownload(requireContext())
            aReport(Event.SigningDocsDocumentShare)
        }
        // ViewPager2 keeps this many pages bound on each side of the current one. On page 5, pages
        // 2 to 8 stay attached, and updatePager resets all of them.
        binding.pager.offscreenPageLimit = PREVIEW_OFFSCREEN_PAGE_LIMIT

        binding.signButton.setOnClickListener {
            viewModel.signDocument()
            aReport(Event.SigningDocsDocumentSign)
        }

        // Reruns the same init as onCreate with the same id. The reload view is shown only for an
        // Error state whose withRetry is true.
        binding.pageReload.reloadBtn.setOnClickListener {
            viewModel.init(
                context = requireContext(),
                documentId = args.id
            )
        }
    }

    private fun initObservables() {
        val screenState = viewModel.screenState
        // Each of the four collectors runs in its own coroutine. repeatOnLifecycle cancels the
        // collect block when the view drops below STARTED and runs it again when the view returns
        // to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenState.collect { state: ScreenState ->
                    when (val uiState = state.uiState) {
                        is SignDocumentUiState.Loading -> {
                            when (uiState) {
                                // Only the preview group is shown. The sign group stays GONE
                                // through the setVisible defaults, and the signatures are hidden.
                                SignDocumentUiState.Loading.Initial -> {
                                    binding.setVisible(showPreviewGroup = true)
                                    setSignaturesData(showSignatures = false)
                                }

                                SignDocumentUiState.Loading.Signing -> {
                                    // While signing, the dim overlay and loading indicator cover
                                    // the screen, the sign button shows its spinner, and the
                                    // signatures stay visible from the current state.
                                    binding.setVisible(
                                        showDim = true,
                                        showSigningLoading = true,
                                        signButtonState = SignButtonState.LOADING,
                                        showPreviewGroup = true
                                    )
                                    setSignaturesData(
                                        signatures = state.signatureState
                                    )
                                }
                            }
                            binding.setPreviewState(state.previewState, state.uiDataState)
                        }

                        is SignDocumentUiState.Error -> {
                            // Every other group falls back to hidden through the setVisible
                            // defaults. The reload view appears only when retry is allowed.
                            binding.setVisible(showPageReload = uiState.withRetry)
                            setSignaturesData(showSignatures = false)
                        }

                        is SignDocumentUiState.Success -> {
                            when (uiState) {
                                SignDocumentUiState.Success.Signed -> {
                                    // A signed document gets no sign group, because
                                    // signButtonState defaults to GONE.
                                    binding.setVisible(showPreviewGroup = true)
                                }

                                is SignDocumentUiState.Success.NotSigned -> {
                                    // A disabled button also fades the rationale to
                                    // SIGNING_RATIONALE_ALPHA. An enabled one restores it to full
                                    // opacity.
                                    val signButtonState = when (uiState.buttonEnabled) {
                                        true -> SignButtonState.ENABLED
                                        false -> SignButtonState.DISABLED
                                    }
                                    binding.setVisible(
                                        signButtonState = signButtonState,
                                        showPreviewGroup = true
                                    )
                                }
                            }
                            binding.setPreviewState(state.previewState, state.uiDataState)
                            setSignaturesData(
                                signatures = state.signatureState
                            )
                        }
                    }
                }
            }
        }

        val effect = viewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effect.collect { event ->
                    val eventEffect = event.contentIfNotHandled
                    if (eventEffect != null) {
                        when (eventEffect) {
                            is SignDocumentUiEffects.ShareFile -> {
                                startFileShareIntent(eventEffect.uri)
                            }
                            is SignDocumentUiEffects.SignedEvent -> {
                                // After signing, the attached pages are reset just as after a
                                // configuration change.
                                updatePager()
                            }
                        }
                    }
                }
            }
        }

        val downloadFilesState = viewModel.downloadFilesState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                downloadFilesState.collect { state ->
                    when (state) {
                        DownloadButtonState.LOADING -> {
                            // Invisible rather than gone keeps the button's layout space, so
                            // swapping it with the spinner does not shift the layout.
                            binding.download.isInvisible = true
                            binding.downloadLoading.isVisible = true
                        }

                        DownloadButtonState.IDLE -> {
                            binding.download.isVisible = true
                            binding.downloadLoading.isInvisible = true
                        }

                        DownloadButtonState.GONE -> {
                            // Both views are made invisible rather than gone, so the space they
                            // take stays reserved even in the GONE state.
                            binding.download.isInvisible = true
                            binding.downloadLoading.isInvisible = true
                        }
                    }
                }
            }
        }

        val previewRenderer = viewModel.previewRenderer
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                previewRenderer.collect { event ->
                    val pdfRenderer = event?.contentIfNotHandled
                    if (pdfRenderer != null) {
                        // Each new renderer gets a new adapter. The old one is cleared first, and
                        // replacing the pager's adapter rebinds every page.
                        pdfReaderAdapter?.clear()
                        pdfReaderAdapter = PdfReaderAdapter(requireContext(), pdfRenderer)
                        binding.pager.adapter = pdfReaderAdapter
                    }
                }
            }
        }
    }

    /**
     * Loading hides the title and all preview views and shows only the spinner. Unavailable and
     * Loaded both set the title from uiModel and differ only in showing the pager or the
     * unavailable placeholder. uiModel defaults to null, and that null is passed straight to
     * setTextAndHideIfBlank.
     */
    private fun FragmentSignDocumentBinding.setPreviewState(
        state: PreviewState,
        uiModel: SignDocumentUiModel? = null
    ) {
        when (state) {
            PreviewState.Loading -> {
                docTitle.isVisible = false

                previewBg.isVisible = false
                pager.isVisible = false
                previewUnavailable.isVisible = false
                documentLoading.isVisible = true
            }

            PreviewState.Unavailable -> {
                docTitle.setTextAndHideIfBlank(uiModel?.title)

                previewBg.isVisible = true
                pager.isVisible = false
                previewUnavailable.isVisible = true
                documentLoading.isVisible = false
            }

            is PreviewState.Loaded -> {
                docTitle.setTextAndHideIfBlank(uiModel?.title)

                previewBg.isVisible = true
                pager.isVisible = true
                previewUnavailable.isVisible = false
                documentLoading.isVisible = false
            }
        }
    }

    /**
     * Every parameter defaults to its hidden state, so each call sets all five areas. Callers name
     * only what should show. For example, setVisible(showPreviewGroup = true) also hides the dim,
     * the loading indicator, the sign group and the reload view.
     */
    private fun FragmentSignDocumentBinding.setVisible(
        showDim: Boolean = false,
        showSigningLoading: Boolean = false,
        signButtonState: SignButtonState = SignButtonState.GONE,
        showPreviewGroup: Boolean = false,
        showPageReload: Boolean = false
    ) {
        dim.isVisible = showDim

        loadingIndicator.isVisible = showSigningLoading

        when (signButtonState) {
            SignButtonState.LOADING -> {
                signingGroup.isVisible = true
                signButton.startLoading()
                signingRationale.alpha = SIGNING_RATIONALE_ALPHA
            }

            SignButtonState.ENABLED -> {
                signingGroup.isVisible = true
                signButton.stopLoading(setEnabled = true)
                signingRationale.alpha = 1F
            }

            SignButtonState.DISABLED -> {
                signingGroup.isVisible = true
                signButton.stopLoading(setEnabled = false)
                signingRationale.alpha = SIGNING_RATIONALE_ALPHA
            }

            SignButtonState.GONE -> {
                signingGroup.isVisible = false
            }
        }

        previewGroup.isVisible = showPreviewGroup

        pageReload.root.isVisible = showPageReload
    }

    /**
     * With showSignatures true, an empty list hides the view but is still passed to setListItems.
     * With false, the view is hidden and its items are left unchanged.
     */
    private fun setSignaturesData(
        signatures: List<DocumentSignatureListItem> = emptyList(),
        showSignatures: Boolean = true
    ) {
        if (showSignatures) {
            binding.signaturesInfo.isVisible = signatures.isNotEmpty()
            binding.signaturesInfo.setListItems(signatures)
        } else {
            binding.signaturesInfo.isVisible = false
        }
    }

    /**
     * Chooses the look of the sign group in setVisible: visible with a spinner, visible and
     * enabled, visible and disabled, or hidden.
     */
    private enum class SignButtonState {
        LOADING, ENABLED, DISABLED, GONE
    }

    companion object {
        /**
         * Opacity of the signing rationale while the sign button is loading or disabled.
         */
        private const val SIGNING_RATIONALE_ALPHA = 0.3F
        private const val PREVIEW_OFFSCREEN_PAGE_LIMIT = 3
    }
}
