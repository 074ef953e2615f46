/*
 * Shows the order form for the document type passed in the navigation arguments and keeps it in
 * step with DocumentsOrderViewModel. The type selects a static description (title, info text, list
 * of inputs) and starts the ViewModel load. Three collectors, active only while the view is
 * STARTED, react to the ViewModel. uiState swaps shimmer placeholders for real input views or
 * leaves the screen. fieldsIsValid toggles the order button, and effect navigates to the info
 * screen with the created guid. Each input view reports edits back through saveAndValidate,
 * closing the loop.
 */
package ru.cyrodor.employee.ui.documents.order.fragments

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionInflater

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentDocumentOrderBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.order.data.DocumentsOrderDataList
import ru.cyrodor.employee.ui.documents.order.models.DatePeriodData
import ru.cyrodor.employee.ui.documents.order.models.Input
import ru.cyrodor.employee.ui.documents.order.models.ValidValue
import ru.cyrodor.employee.ui.documents.order.models.YearDateTypes
import ru.cyrodor.employee.ui.documents.order.viewmodels.DocumentsOrderViewModel
import ru.cyrodor.employee.ui.documents.order.viewmodels.NavigateForwardEffect
import ru.cyrodor.employee.ui.documents.order.viewmodels.UiState
import ru.cyrodor.employee.ui.documents.order.views.CommentInputView
import ru.cyrodor.employee.ui.documents.order.views.DateInputView
import ru.cyrodor.employee.ui.documents.order.views.DatePickerInputView
import ru.cyrodor.employee.ui.documents.order.views.ShimmerInputView
import ru.cyrodor.employee.ui.documents.order.views.SpinnerInputView

class DocumentOrderFragment : SuperFragment(R.layout.fragment_document_order) {

    private val binding: FragmentDocumentOrderBinding by viewBinding(FragmentDocumentOrderBinding::bind)
    private val viewModel: DocumentsOrderViewModel by viewModel()
    private val args: DocumentOrderFragmentArgs by navArgs()
    /**
     * Resolved once per fragment instance on first access. It is treated as nullable, so a type
     * with no entry leaves the title, the info text and the input list empty.
     */
    private val info by lazy {
        DocumentsOrderDataList.getByType(args.type)
    }

    /**
     * Returned as false; this fragment pads for the system bars itself in handleInsets.
     */
    override val defaultHandleInsets: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on a fresh start, so recreating the fragment (for example on rotation) does
        // not repeat the load; the ViewModel keeps its state.
        if (isFreshStart(savedInstanceState)) {
            viewModel.init(args.type)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the view is returned, so the move transition animates views that share a
        // transitionName with the previous screen, such as the two assigned in initViews.
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and layout settings are in place before the collectors start, since uiState
        // may emit as soon as the view reaches STARTED.
        handleInsets()
        initViews()
        initObservables()
    }

    private fun handleInsets() = with(binding) {
        // Top inset padding goes on root and bottom inset padding on content, so each edge is
        // padded once.
        root.handleSystemUiInsetsWithPadding(top = true)
        content.handleSystemUiInsetsWithPadding(bottom = true)
    }

    private fun initViews() = with(binding) {
        // Each text is set only when info exists; otherwise the layout's own text stays.
        info?.let { toolbarTextView.setText(it.title) }
        info?.let { infoAboutTextView.setText(it.titleInfo) }

        infoBackgroundView.transitionName = INFO_CARD_TRANSITION_NAME
        buttonOrderDocument.transitionName = BTN_TRANSITION_NAME

        backButton.setOnClickListener { navigateBack() }
        // The button stays disabled after each rebuild until fieldsIsValid emits true, so this
        // only fires for a form the ViewModel has validated.
        buttonOrderDocument.setOnClickListener { viewModel.createOrder() }
        // CHANGING is off by default; enabling it also animates size changes of the form's rows,
        // not only adding and removing them.
        linearLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun initObservables(): Unit = with(binding) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state == UiState.Init) return@collect
                    when (state) {
                        // An error closes the form by popping this fragment off the back stack.
                        UiState.Error -> findNavController().popBackStack()
                        UiState.Loading -> {
                            // Any previously built inputs are dropped and two shimmer rows stand
                            // in while the button shows progress.
                            buttonOrderDocument.startLoading()
                            linearLayout.removeAllViews()
                            linearLayout.addView(ShimmerInputView(requireContext()))
                            linearLayout.addView(ShimmerInputView(requireContext()))
                        }
                        is UiState.Success -> {
                            linearLayout.removeAllViews()
                            buttonOrderDocument.stopLoading()
                            // Disabled on each rebuild; only the fieldsIsValid collector turns it
                            // back on.
                            buttonOrderDocument.isEnabled = false

                            // Inputs whose dataType is in excludeTypes are not shown. Each
                            // remaining view is prefilled with the value the ViewModel already
                            // holds for its type, so rebuilding the list keeps earlier entries.
                            info?.inputs?.filterNot { it.dataType in state.excludeTypes }
                                ?.forEach { input ->
                                    linearLayout.addView(
                                        getInputView(
                                            input,
                                            viewModel.getValidValueForType(input.dataType)
                                        )
                                    )
                                }
                        }
                        is UiState.Loaded -> {
                            buttonOrderDocument.stopLoading()
                            // The guid goes back to the ViewModel; the actual navigation happens
                            // when the resulting effect reaches the third collector.
                            viewModel.openInfo(state.guid)
                        }
                        else -> Unit
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.fieldsIsValid.collect { buttonOrderDocument.isEnabled = it }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect { event ->
                    event.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            is NavigateForwardEffect.DocumentInfo -> {
                                // Passes the same document type along with the guid of the created
                                // order.
                                navigate(
                                    DocumentOrderFragmentDirections.toCertificateInfoFragment(
                                        type = args.type,
                                        guid = effect.guid
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks a view class by Input subtype, prefills it with initValue, and wires its change
     * callback to saveAndValidate with the same input, so each edit is stored and revalidated.
     */
    private fun getInputView(input: Input, initValue: ValidValue?): View {
        return when (input) {
            is Input.Spinner -> {
                SpinnerInputView(
                    context = requireContext(),
                    hint = resources.getString(input.hint),
                    data = viewModel.parseSelectors(input.dataType),
                    initValidValue = initValue
                ) {
                    viewModel.saveAndValidate(input, it)
                }
            }
            is Input.Date -> {
                // Start and end year choices are fetched separately from the ViewModel and
                // combined into one period.
                DateInputView(
                    context = requireContext(),
                    data = DatePeriodData(
                        startDates = viewModel.parseDateSelectors(YearDateTypes.START_YEAR),
                        endDates = viewModel.parseDateSelectors(YearDateTypes.END_YEAR)
                    ),
                    input = input,
                    initValidValue = initValue,
                ) {
                    viewModel.saveAndValidate(input, it)
                }
            }
            is Input.DatePicker -> {
                DatePickerInputView(
                    context = requireContext(),
                    input = input,
                    initValidValue = initValue,
                    onValidChanged = { viewModel.saveAndValidate(input, it) },
                    onButtonClick = { it.show(childFragmentManager, null) }
                )
            }
            is Input.Comment -> {
                CommentInputView(
                    context = requireContext(),
                    input = input,
                    initValidValue = initValue
                ) {
                    viewModel.saveAndValidate(input, it)
                }
            }
            else -> ShimmerInputView(requireContext())
        }
    }

    companion object {
        /**
         * Assigned in initViews; the shared-element move transition pairs views by these names.
         */
        const val INFO_CARD_TRANSITION_NAME = "new_order_card"
        const val BTN_TRANSITION_NAME = "new_order_button"
    }
}
