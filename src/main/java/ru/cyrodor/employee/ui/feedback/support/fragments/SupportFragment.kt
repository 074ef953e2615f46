/*
 * Runs a support feedback form. On a fresh start it sets up SupportViewModel from the navigation
 * args. While the view is STARTED it collects the view model's flows: UI state switches between
 * the shimmer and the content, feedbackInputs is diffed into a FastAdapter list, effects lead to
 * the success screen, and the licence flag drives the send button. User edits, file picks and file
 * deletions go back to the view model through adapter callbacks and the activity-result launcher.
 * initViews has to build the adapter before initObservables starts diffing into it.
 */
package ru.cyrodor.employee.ui.feedback.support.fragments

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.TermsClickFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.style.touchSpan.LinkTouchMovementMethod
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startOpenLinkIntent
import ru.cyrodor.employee.core.utilities.sdkExtensions.getFilename
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithExtraMargin
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentFeedbackFormBinding
import ru.cyrodor.employee.databinding.ListItemAttachedFileBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.feedback.core.adapter.FileBindingItem
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.model.ValidValue
import ru.cyrodor.employee.ui.feedback.core.utils.FastAdapterHelper
import ru.cyrodor.employee.ui.feedback.support.viewmodel.NavigationEffect
import ru.cyrodor.employee.ui.feedback.support.viewmodel.SupportViewModel
import ru.cyrodor.employee.ui.feedback.support.viewmodel.UiState
import ru.cyrodor.employee.ui.login.utils.TermsAndCondUtil

class SupportFragment : SuperFragment(R.layout.fragment_feedback_form) {
    internal val binding by viewBinding(FragmentFeedbackFormBinding::bind)
    private val viewModel by viewModel<SupportViewModel>()
    internal val args by navArgs<SupportFragmentArgs>()
    /**
     * The form list's model adapter. The feedbackInputs collector diffs into it and skips updates
     * while it is null. initRealAdapter replaces it each time the view is created.
     */
    private var adapter: ModelAdapter<FeedbackElement, AbstractBindingItem<out ViewBinding>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs only on a fresh start. After a configuration change, init is skipped and the view
        // model keeps its existing state.
        if (isFreshStart(savedInstanceState))
            viewModel.init(args.isUserAuthorized, args.authUser, resources)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: the adapter must exist before initObservables starts collecting, or
        // early feedbackInputs emissions would hit a null adapter and be dropped.
        initViews()
        initObservables()
        handleSystemInsets()
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so the destroyed view's RecyclerView is detached
        // from the FastAdapter here.
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        adapter = null
        super.onDestroy()
    }

    private fun handleSystemInsets() {
        binding.frameContainer.handleSystemUiInsetsWithPadding(true, true, true)

        // The send button also gets an extra 26dp bottom margin on top of the system inset.
        binding.sendButton.handleSystemUiInsetsWithExtraMargin(bottomMarginExtra = 26.dp.toInt())
    }

    private fun initViews() {
        binding.backButton.setOnClickListener {
            navigateBack()
        }

        initRealAdapter()

        binding.sendButton.setOnClickListener {
            viewModel.onSendButtonClicked()
        }

        binding.container.run {
            val transition = LayoutTransition()
            // Appearing and disappearing children still animate through the defaults. Disabling
            // CHANGE_DISAPPEARING stops siblings from sliding when a view is removed, while
            // CHANGING animates size changes of children that stay.
            transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            transition.enableTransitionType(LayoutTransition.CHANGING)
            layoutTransition = transition
        }

        // The terms text and checkbox are wired up only for unauthorized users. For authorized
        // users the Loaded state hides this group.
        if (!args.isUserAuthorized) binding.licence.run {
            // The three callbacks open the licence, personal-data and privacy URLs in that order,
            // and each reports the same TermsClick analytics event.
            setText(
                TermsAndCondUtil.formatTermsAndCond(
                    context,
                    {
                        startOpenLinkIntent(viewModel.licenceUrl)
                        aReport(Event.TermsClick(TermsClickFrom.SUPPORT))
                    },
                    {
                        startOpenLinkIntent(viewModel.personalDataUrl)
                        aReport(Event.TermsClick(TermsClickFrom.SUPPORT))
                    },
                    {
                        startOpenLinkIntent(viewModel.privacyUrl)
                        aReport(Event.TermsClick(TermsClickFrom.SUPPORT))
                    }
                ),
                TextView.BufferType.SPANNABLE
            )
            // The spans only respond to taps with this movement method. A highlight color of 0 is
            // transparent, so a tapped link gets no background flash.
            movementMethod = LinkTouchMovementMethod.getInstance()
            highlightColor = 0

            // This listener and the isLicenceChecked collector write to each other. The loop stops
            // because CompoundButton does not notify when it is set to the value it already has.
            binding.check.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
                viewModel.setLicenceChecked(checked)
            }
        }
    }

    private fun initObservables() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops at onStop and restarts at onStart, so a stopped view is never
            // updated.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    // States other than Loading and Loaded leave the views as they are.
                    if (it == UiState.Loading) {
                        binding.groupContent.visibility = View.GONE
                        binding.shimmer.visibility = View.VISIBLE
                        binding.sendButton.startLoading()
                    } else if (it == UiState.Loaded) {
                        binding.groupContent.visibility = View.VISIBLE
                        binding.licenceCheckGroup.visibility =
                            if (args.isUserAuthorized) View.GONE else View.VISIBLE
                        binding.shimmer.visibility = View.GONE
                        binding.sendButton.stopLoading()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.feedbackInputs.collect { feedbackElements ->
                    adapter?.let {
                        // intercept turns the models into binding items. Assigning through
                        // FastAdapterDiffUtil computes the difference from the current list and
                        // applies only the changed items.
                        FastAdapterDiffUtil[it] = it.intercept(feedbackElements)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect {
                    // Only a non-null contentIfNotHandled is acted on. Every effect other than
                    // SuccessScreen is ignored.
                    it.contentIfNotHandled?.let { navigationEffect ->
                        when (navigationEffect) {
                            is NavigationEffect.SuccessScreen -> navigate(
                                SupportFragmentDirections.toSuccessFeedback(navigationEffect.message)
                            )
                            else -> {}
                        }
                    }
                }
            }
        }

        // Only unauthorized users have the send button's enabled state tied to the licence
        // checkbox. For authorized users this code never changes it.
        if (!args.isUserAuthorized) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.isLicenceChecked.collect {
                        binding.sendButton.isEnabled = it
                        binding.check.isChecked = it
                    }
                }
            }
        }
    }


    /**
     * Registered as a property initializer, so it is set up during fragment construction, as the
     * Activity Result API requires before the fragment starts. A cancelled result, or one without
     * a data URI, is ignored.
     */
    private val activityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.data
                ?.let { uri ->
                    handlePickedFileUri(uri)
                }
        }
    }


    private fun initRealAdapter() {
        // The helper builds the form's model adapter. Comment, email and spinner changes all go to
        // setValidField, and binding a file item triggers fileAfterBind.
        val fastAdapterHelper = FastAdapterHelper()

        val realAdapter = fastAdapterHelper.getModelAdapter(
            scope = viewLifecycleOwner.lifecycleScope,
            addFileAction = {
                addFile()
                aReport(Event.SupportAddFileClick)
            },
            onCommentValueChanged = { feedbackElement, validValue ->
                viewModel.setValidField(feedbackElement, validValue)
            },
            actionAfterFileBind = {
                fileAfterBind(it)
            },
            onEmailValueChanged = { feedbackElement, validValue ->
                viewModel.setValidField(feedbackElement, validValue)
            },
            onSpinnerValueChanged = { feedbackElement, validValue ->
                viewModel.setValidField(feedbackElement, validValue)
            }
        )
        adapter = realAdapter

        val fastAdapter = FastAdapter.with(realAdapter)

        fastAdapter.addEventHook(object : ClickEventHook<FileBindingItem>() {
            // The close view of an attached-file row is the only view that gets the click
            // listener. Any other holder or binding type returns null and gets none.
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return when (viewHolder) {
                    is BindingViewHolder<*> -> {
                        // This local binding is the row's binding and shadows the fragment's
                        // binding.
                        val binding = viewHolder.binding
                        when (binding) {
                            is ListItemAttachedFileBinding -> binding.file.binding.close
                            else -> null
                        }
                    }
                    else -> null
                }
            }

            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<FileBindingItem>,
                item: FileBindingItem
            ) {
                // Deletion goes through the view model. The row goes away when feedbackInputs
                // emits the shorter list.
                viewModel.deleteFile(item.model)
            }
        })

        binding.recycler.adapter = fastAdapter
    }


    private fun addFile() {
        binding.container.requestFocus()
        val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
        photoPickerIntent.type = "image/*"
        val chooser = Intent.createChooser(photoPickerIntent, resources.getString(R.string.file_attach_prompt))
        activityForResult.launch(chooser)
    }

    private fun handlePickedFileUri(uri: Uri) {

        // A URI that is already attached is ignored, so the same file cannot be added twice.
        if (viewModel.isFileAlreadyPicked(uri))
            return

        // The file element keeps the full name from the content URI, and setFilename then derives
        // its display name using resources.
        val fullFilename = uri.getFilename(requireContext())
        val fileElement = FeedbackElement.File(fullFilename, uri)

        fileElement.apply {
            setFilename(resources)
        }

        viewModel.addFeedbackElement(fileElement)
    }

    /**
     * Runs when the adapter binds a file row, so loading starts from binding, not from the pick.
     */
    private fun fileAfterBind(fileElement: FeedbackElement.File) {
        // A null name marks the field invalid with an empty value and a file_attach_error message.
        // Otherwise the view model loads the file through the content resolver.
        if (fileElement.name == null) {
            val value = ErrorManagerError.ResError(R.string.file_attach_error)
            viewModel.setValidField(fileElement, ValidValue.StringValue("", false, value))
        } else
            viewModel.loadFile(
                fileElement,
                requireContext().contentResolver
            )
    }

    /**
     * False because handleSystemInsets applies this fragment's own padding and send-button margin.
     */
    override val defaultHandleInsets: Boolean
        get() = false
}
