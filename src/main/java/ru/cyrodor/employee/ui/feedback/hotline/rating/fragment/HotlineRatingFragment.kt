/*
 * Shows a form for rating the request whose id comes from the navigation arguments, and reports
 * the result through HotlineRatingViewModel. The view model's uiState switches the screen between
 * loading shimmer, form content and a reload panel. The keys of its validValues map become the
 * rows of a RecyclerView list. Star and field changes flow back through setValidField. One-off
 * effects either open the success screen or show a confirmation dialog, which the back, close and
 * system back actions all ask for first. The adapter is built before the collectors start and is
 * kept in _adapter until the fragment itself is destroyed.
 */
package ru.cyrodor.employee.ui.feedback.hotline.rating.fragment

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithExtraMargin
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentHotlineRatingBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.feedback.core.adapter.RatingItemClickHook
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.utils.FastAdapterHelper
import ru.cyrodor.employee.ui.feedback.hotline.rating.viewModel.HotlineRatingViewModel
import ru.cyrodor.employee.ui.feedback.hotline.rating.viewModel.NavigateToSuccess
import ru.cyrodor.employee.ui.feedback.hotline.rating.viewModel.ShowConfirmationDialog
import ru.cyrodor.employee.ui.feedback.hotline.rating.viewModel.UiState

/**
 * Фрагмент для оценки заявки из Горячей линии
 */
class HotlineRatingFragment : SuperFragment(R.layout.fragment_hotline_rating) {

    // region Private Properties

    private val binding: FragmentHotlineRatingBinding by viewBinding(FragmentHotlineRatingBinding::bind)
    private val viewModel: HotlineRatingViewModel by viewModel()
    private val args: HotlineRatingFragmentArgs by navArgs()
    /**
     * Nullable so the validValues collector can skip the update when no adapter exists; it is
     * replaced in each onViewCreated and cleared only in onDestroy.
     */
    private var _adapter: ModelAdapter<FeedbackElement, AbstractBindingItem<out ViewBinding>>? = null

    // endregion

    // region Public Properties

    override val defaultHandleInsets: Boolean = false

    // endregion

    // region Fragment Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init runs only when there is no saved state, so a recreated fragment does not request
        // the data again.
        savedInstanceState ?: viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before initObservables so that _adapter is already set when validValues first
        // emits.
        initRealAdapter()
        initViews()
        initObservables()
        handleSystemInsets()
    }

    override fun onDestroyView() {
        // Detaches the adapter so the RecyclerView does not keep it bound after the view is gone;
        // the adapter object itself survives in _adapter.
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        _adapter = null
    }

    // endregion

    // region Overridden methods

    override fun onBackPressed(): Boolean {
        // The lambda disables the back callback before re-dispatching back to the activity, so the
        // second back press is handled by the activity instead of returning here.
        viewModel.showConfirmationDialog {
            backPressedCallback.isEnabled = false
            activity?.onBackPressed()
        }
        return false
    }

    // endregion

    // region Методы настройки View

    private fun handleSystemInsets() {
        with(binding.root) {
            handleSystemUiInsetsWithPadding(true, true, true)
        }
        with(binding.submitButton) {
            // Adds 26 dp on top of the system bottom inset so the button stays clear of the
            // navigation bar.
            handleSystemUiInsetsWithExtraMargin(bottomMarginExtra = 26.dp.toInt())
        }
    }

    private fun initViews() {
        with(binding) {
            // The request id is formatted into the description text.
            infoDescription.text = resources.getString(R.string.hotline_rating_info_description, args.requestId)
            // Exactly one of the back and close buttons is visible, depending on fromHome; both
            // ask for confirmation before leaving.
            backButton.isVisible = !args.fromHome
            backButton.setOnClickListener {
                viewModel.showConfirmationDialog { navigateBack() }
            }

            closeButton.isVisible = args.fromHome
            closeButton.setOnClickListener {
                viewModel.showConfirmationDialog { navigateBack() }
            }

            submitButton.setOnClickListener { viewModel.submitReview(args.requestId) }
            // Reload repeats the same init call made on first creation.
            pageReload.reloadBtn.setOnClickListener { viewModel.init() }

            // CHANGING animates size changes of the container's children, such as when the shimmer
            // and content swap.
            container.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    // endregion

    // region Методы наблюдения за данными

    private fun initObservables() {
        // Each collector runs only while the view is at least STARTED and restarts from the flow's
        // current state when it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    when (uiState) {
                        // While loading, the submit button stays visible but shows its progress
                        // state.
                        UiState.Loading -> {
                            binding.pageReload.container.isVisible = false
                            binding.shimmer.isVisible = true
                            binding.groupContent.isVisible = false
                            binding.submitButton.isVisible = true
                            binding.submitButton.startLoading()
                            binding.scroll.isVisible = true
                        }

                        UiState.Loaded -> {
                            binding.pageReload.container.isVisible = false
                            binding.shimmer.isVisible = false
                            binding.groupContent.isVisible = true
                            binding.submitButton.isVisible = true
                            binding.submitButton.stopLoading()
                            binding.scroll.isVisible = true
                        }

                        // Error hides the whole scroll area and the submit button, leaving only
                        // the reload panel.
                        UiState.Error -> {
                            binding.scroll.isVisible = false
                            binding.pageReload.container.isVisible = true
                            binding.shimmer.isVisible = false
                            binding.groupContent.isVisible = false
                            binding.submitButton.isVisible = false
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the map's keys are shown; for example, a map with three entries yields
                // three rows, and the diff updates only the rows that changed.
                viewModel.validValues.collect {
                    _adapter?.let { adapter ->
                        FastAdapterDiffUtil.set(adapter, adapter.intercept(it.keys.toList()))
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect { effect ->
                    val content = effect.contentIfNotHandled
                    // Any other content, including null, is ignored.
                    if (content == NavigateToSuccess) {
                        navigate(HotlineRatingFragmentDirections.toHotlineRatingSuccessFragment())
                    } else if (content == ShowConfirmationDialog) {
                        val modalFragment = HotlineRatingDialogFragment()
                        // Confirming submits the review, the same as the submit button; declining
                        // leaves without submitting.
                        modalFragment.onPositiveButtonClick = {
                            viewModel.submitReview(args.requestId)
                        }
                        modalFragment.onNegativeButtonClick = {
                            navigateBack()
                        }
                        // The dialog is attached to the child fragment manager under a fixed tag.
                        modalFragment.show(childFragmentManager, "HotlineRatingDialogFragmentTAG")
                    }
                }
            }
        }
    }

    // endregion

    // region Методы настройки элементов отображения

    private fun initRealAdapter() {
        // The empty lambda and setValidField are passed as callbacks; field edits reach the view
        // model through setValidField.
        val helper = FastAdapterHelper()
        val adapter = helper.getModelAdapter(
            viewLifecycleOwner.lifecycleScope,
            {},
            viewModel::setValidField,
        )

        this._adapter = adapter
        val fastAdapter = FastAdapter.with(adapter).apply {
            // one click hook per star rating value
            (1..5).forEach { rate ->
                addEventHook(RatingItemClickHook(rate, viewModel::setValidField))
            }
        }

        binding.recycler.adapter = fastAdapter
    }

    // endregion
}
