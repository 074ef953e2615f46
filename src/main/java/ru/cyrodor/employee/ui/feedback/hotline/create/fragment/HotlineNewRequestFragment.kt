/*
 * Drives the screen for creating a hotline request: it shows a list of form elements kept by the
 * view model, lets the user attach files through the system document picker, and opens the
 * request's info screen once the view model reports the new request. Data flows one way into the
 * list: validValues from the view model is diffed into a ModelAdapter. User edits, picked files
 * and deletions flow back through setValidField, addFeedbackElement, saveFile and deleteFile.
 * Three collectors run only while the view is at least STARTED. onViewCreated builds the adapter
 * before starting them, so the first emitted values have an adapter to land in.
 */
package ru.cyrodor.employee.ui.feedback.hotline.create.fragment

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.content.Intent.ACTION_OPEN_DOCUMENT
import android.content.Intent.CATEGORY_OPENABLE
import android.content.Intent.EXTRA_ALLOW_MULTIPLE
import android.content.Intent.EXTRA_MIME_TYPES
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.style.touchSpan.LinkTouchMovementMethod
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.openLink
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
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
import ru.cyrodor.employee.ui.feedback.hotline.create.model.HotlineNewRequestUiState
import ru.cyrodor.employee.ui.feedback.hotline.create.viewModel.HotlineNewRequestViewModel

class HotlineNewRequestFragment :
    SuperFragment(R.layout.fragment_feedback_form) {

    private val binding by viewBinding(FragmentFeedbackFormBinding::bind)

    /**
     * Set in initRealAdapter and cleared in onDestroy. The validValues collector reaches it
     * through a safe call, so emissions that arrive while it is null are dropped rather than
     * crashing.
     */
    private var _adapter: ModelAdapter<FeedbackElement, AbstractBindingItem<out ViewBinding>>? = null

    private val viewModel by viewModel<HotlineNewRequestViewModel>()

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires. Cancelled or failed picks, meaning any result other
     * than RESULT_OK, are ignored.
     */
    private val activityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val uri = data?.data
                val clipData = data?.clipData
                // A single pick arrives as data.data, while a multiple selection arrives as
                // clipData. Because uri is checked first, when both are present only the single
                // uri is handled.
                when {
                    uri != null -> handlePickedFileUri(uri)
                    clipData != null -> {
                        (0 until clipData.itemCount).forEach {
                            val clipUri = clipData.getItemAt(it).uri
                            handlePickedFileUri(clipUri)
                        }
                    }
                }
            }
        }

    /**
     * Insets are applied by handleSystemInsets instead.
     */
    override val defaultHandleInsets: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start. After a configuration change init is not repeated.
        if (isFreshStart(savedInstanceState)) {
            viewModel.init(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViews()
        initRealAdapter()
        initObservables()
        handleSystemInsets()
    }

    override fun onDestroy() {
        _adapter = null
        super.onDestroy()
    }

    private fun handleSystemInsets() {
        with(binding) {
            // The root takes the left, right and top insets as padding. The bottom inset goes to
            // the send button as a margin plus an extra 26 dp, so the button stays clear of the
            // navigation bar.
            root.handleSystemUiInsetsWithPadding(
                left = true,
                right = true,
                top = true
            )
            sendButton.handleSystemUiInsetsWithExtraMargin(
                bottomMarginExtra = 26.dp.toInt()
            )
        }
    }

    private fun createViews() {
        with(binding) {
            backButton.setOnClickListener { navigateBack() }

            title.text = resources.getString(R.string.hotline_new_request_title)

            infoTitle.setText(R.string.hotline_title)

            infoDescription.setTouchableText()

            sendButton.setOnClickListener { viewModel.onSendButtonClicked() }

            // Appearing and size-changing children are animated, but removed children vanish at
            // once because DISAPPEARING is disabled.
            container.layoutTransition = LayoutTransition().apply {
                disableTransitionType(LayoutTransition.DISAPPEARING)
                enableTransitionType(LayoutTransition.CHANGING)
            }
        }
    }

    private fun initObservables() {
        with(binding) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect {
                        // Idle changes nothing. Loading shows the shimmer over hidden content: on
                        // the initial load the send button is only disabled, while a later load
                        // shows the button's own progress. Error hides the whole container. Loaded
                        // reveals the content, keeps licenceCheckGroup hidden and stops the
                        // button's progress.
                        when (it) {
                            is HotlineNewRequestUiState.Idle -> Unit
                            is HotlineNewRequestUiState.Loading -> {
                                container.isVisible = true
                                groupContent.isVisible = false
                                shimmer.isVisible = true
                                if (it.isInitial)
                                    sendButton.isEnabled = false
                                else
                                    sendButton.startLoading()
                            }
                            is HotlineNewRequestUiState.Error -> {
                                container.isVisible = false
                            }
                            is HotlineNewRequestUiState.Loaded -> {
                                container.isVisible = true
                                groupContent.isVisible = true
                                licenceCheckGroup.isVisible = false
                                shimmer.isVisible = false
                                sendButton.stopLoading()
                            }
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.validValues.collect {
                        _adapter?.apply {
                            // Only the map's keys, the form elements, are shown. intercept turns
                            // them into list items, and FastAdapterDiffUtil.set diffs them against
                            // the current items, so unchanged rows are not rebound.
                            val list = it.keys.toList()
                            val intercepted = intercept(list)
                            FastAdapterDiffUtil.set(this, intercepted)
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.effect.collect { event ->
                        event.contentIfNotHandled?.let {
                            navigate(
                                HotlineNewRequestFragmentDirections.toHotlineRequestInfoFragment(
                                    requestId = it.requestId
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun initRealAdapter() {
        // Wires the list callbacks. The add-file row opens the picker and reports an analytics
        // event. Comment and spinner edits are stored through setValidField. Each bound file row
        // goes through fileAfterBind.
        val adapter = FastAdapterHelper().getModelAdapter(
            scope = viewLifecycleOwner.lifecycleScope,
            addFileAction = {
                addFile()
                aReport(Event.HotlineRequestAddFileClick)
            },
            onCommentValueChanged = viewModel::setValidField,
            actionAfterFileBind = { fileAfterBind(it) },
            onSpinnerValueChanged = { element, selectedValue ->
                viewModel.setValidField(element, selectedValue)
            }
        )
        _adapter = adapter

        FastAdapter.with(adapter).apply {
            // Attaches the delete click to the close view inside attached-file rows only. onBind
            // returns null for any other holder or binding, so no listener is set on those rows.
            addEventHook(object : ClickEventHook<FileBindingItem>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is BindingViewHolder<*>) {
                        if (viewHolder.binding is ListItemAttachedFileBinding)
                            (viewHolder.binding as ListItemAttachedFileBinding).file.binding.close
                        else null
                    } else null
                }

                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<FileBindingItem>,
                    item: FileBindingItem
                ) {
                    // Removes the tapped file's element from the view model, and the list then
                    // updates through the validValues collector.
                    viewModel.deleteFile(item.model as FeedbackElement)
                }
            })
            binding.recycler.adapter = this
        }
    }

    private fun addFile() {
        binding.container.requestFocus()
        val selectFiles =
            Intent(ACTION_OPEN_DOCUMENT).apply {
                addCategory(CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(EXTRA_MIME_TYPES, supportedMimeTypes.toTypedArray())
                putExtra(EXTRA_ALLOW_MULTIPLE, true)
            }
        val chooser =
            Intent.createChooser(selectFiles, resources.getString(R.string.file_attach_prompt))
        activityForResult.launch(chooser)
    }

    private fun handlePickedFileUri(url: Uri) {
        // A file that is already attached is skipped, so choosing it again adds no second row.
        if (viewModel.isFileAlreadyPicked(url)) return
        // The element only joins the view model's list here. Saving happens later, when its row is
        // bound and fileAfterBind runs.
        val file = FeedbackElement.File(url.getFilename(requireContext()), url)
        file.setFilename(resources)
        viewModel.addFeedbackElement(file)
    }

    private fun fileAfterBind(element: FeedbackElement.File) {
        // A file whose name stays null is stored as an invalid empty value carrying the
        // file_attach_error message, so the form reports it instead of saving it. Any named file
        // is passed to saveFile.
        if (element.name == null) {
            viewModel.setValidField(
                element,
                ValidValue.StringValue(
                    value = "",
                    isValid = false,
                    error = ErrorManagerError.ResError(R.string.file_attach_error)
                )
            )
        } else {
            viewModel.saveFile(requireContext(), element)
        }
    }

    private fun TextView.setTouchableText() {
        // The string array needs at least two entries, since indices 0 and 1 are read directly.
        val descriptionArray =
            resources.getStringArray(R.array.hotline_new_request_description)
        val part1 = descriptionArray[0]
        val part2 = descriptionArray[1]

        // The second part is drawn in green and opens an external page when tapped.
        val touchableSpan = TextHelper.getTouchableSpan(context, R.color.green_text, true) {
            openLink(
                "https://portal.example/goryachaya-liniya"
            )
        }

        // The result reads as the first part, a space, then the tappable second part.
        // BufferType.SPANNABLE keeps the span attached to the text.
        setText(
            buildSpannedString {
                append(part1)
                append(" ")
                inSpans(touchableSpan) {
                    append(part2)
                }
            },
            TextView.BufferType.SPANNABLE
        )
        // Without this movement method the span would not receive touches.
        movementMethod = LinkTouchMovementMethod.getInstance()
    }

    companion object {
        /**
         * JPEG, PNG, PDF, Word (.doc and .docx) and OpenDocument text are the only formats the
         * picker offers.
         */
        private val supportedMimeTypes =
            listOf(
                "image/jpeg",
                "application/pdf",
                "image/png",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.oasis.opendocument.text"
            )
    }
}
