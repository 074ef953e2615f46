/*
 * Runs the privilege order form for one benefit type. On a fresh start the view model is
 * initialised with the type id. The screen then draws several parts from the view model's flows,
 * each collected while the view is at least STARTED: the form's description and inputs, the
 * required documents, the comment field and the attachments list. User actions go straight to the
 * view model, which holds the form state: typed values, picked or removed files and the order
 * button. Both back exits start the worker that removes all uploaded attachments.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.mikepenz.fastadapter.listeners.ClickEventHook
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.sdkExtensions.getFilename
import ru.cyrodor.employee.databinding.FragmentPrivilegesOrderBinding
import ru.cyrodor.employee.databinding.ListItemAttachedFileBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.order.models.ValidValue
import ru.cyrodor.employee.ui.privileges.order.adapter.PrivilegeAddNewFileBindingItem
import ru.cyrodor.employee.ui.privileges.order.adapter.PrivilegeFileAttachedBindingItem
import ru.cyrodor.employee.ui.privileges.order.model.AttachedFileElement
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeInput
import ru.cyrodor.employee.ui.privileges.order.view.PrivilegePhoneInputView
import ru.cyrodor.employee.ui.privileges.order.view.PrivilegeSpinnerViewFactory
import ru.cyrodor.employee.ui.privileges.order.viewModel.PrivilegeOrderViewModel

class PrivilegeOrderFragment : SuperFragment(R.layout.fragment_privileges_order) {

    val binding: FragmentPrivilegesOrderBinding by viewBinding(FragmentPrivilegesOrderBinding::bind)

    /**
     * Koin's viewModel() makes this fragment the owner, so the form outlives configuration changes
     * but not the screen itself.
     */
    val viewModel: PrivilegeOrderViewModel by viewModel()

    private val args: PrivilegeOrderFragmentArgs by navArgs()

    /**
     * The add-file button and the attached files, built from the view model's file map.
     */
    val adapter = ModelAdapter<AttachedFileElement, GenericItem> { element ->
        when (element) {
            is AttachedFileElement.AddFile -> PrivilegeAddNewFileBindingItem(element) { pickFile() }
            is AttachedFileElement.File ->
                PrivilegeFileAttachedBindingItem(viewLifecycleOwner.lifecycleScope, element)
        }
    }

    /**
     * Registered as a field so the launcher exists before the fragment is created, as
     * registerForActivityResult requires. Accepted picks go on to onFilePicked.
     */
    private val filePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            // A cancelled pick, or a result without a uri, adds nothing.
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                onFilePicked(uri)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a restore that isFreshStart rejects, init is skipped, so the form is not requested
        // again.
        if (isFreshStart(savedInstanceState)) {
            viewModel.init(args.benefitTypeId)
        }
    }

    override fun onBackPressed(): Boolean {
        // Leaving without ordering: the uploaded attachments are not needed any more.
        viewModel.startRemoveAttachmentsWorker(allIds = true)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
    }

    private fun initViews() = with(binding) {
        // The toolbar back button cleans up the same way as the system back in onBackPressed
        // before leaving.
        backButton.setOnClickListener {
            viewModel.startRemoveAttachmentsWorker(allIds = true)
            navigateBack()
        }
        orderButton.setOnClickListener { viewModel.createOrder() }
        reload.reloadBtn.setOnClickListener { viewModel.init(args.benefitTypeId) }
        commentsInputLayout.editText?.doAfterTextChanged { viewModel.setCommentValue(it.toString()) }

        // The FastAdapter wraps the model adapter and adds a single click hook for the close icon
        // on attached-file rows.
        FastAdapter.with(adapter).apply {
            addEventHook(object : ClickEventHook<GenericItem>() {
                // The add-file row's binding is not a ListItemAttachedFileBinding, so this yields
                // null there and that row gets no close listener.
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
                    ((viewHolder as? BindingViewHolder<*>)?.binding as? ListItemAttachedFileBinding)
                        ?.file?.binding?.close

                // Only the view model is told: the row's model is handed to removeFile, and any
                // other item type is ignored.
                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<GenericItem>,
                    item: GenericItem
                ) {
                    (item as? PrivilegeFileAttachedBindingItem)?.let { viewModel.removeFile(it.model) }
                }
            })
            filesContainer.adapter = this
        }
    }

    private fun initObservables() {
        launchOnView { observeUiStateOnStarted(Lifecycle.State.STARTED, viewModel.uiState) }
        // Also keeps formIsValid (shared lazily) collected while the screen is shown.
        launchOnView { observeFormValidityOnStarted(Lifecycle.State.STARTED, viewModel.formIsValid) }
        launchOnView { observeItemsOnStarted(Lifecycle.State.STARTED, viewModel.filesValidValues) }
        launchOnView {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.orderForm.collect { form ->
                    // A null form keeps what is shown.
                    form ?: return@collect
                    binding.infoDescription.text = form.description
                    // Every form re-adds its whole input list.
                    binding.inputsContainer.removeAllViews()
                    // Each new input view starts from the ValidValue the view model holds for that
                    // input, so values already entered show again after the rebuild.
                    form.inputs.forEach {
                        binding.inputsContainer.addView(getInputView(it, viewModel.getValidValueForInput(it)))
                    }
                }
            }
        }
        launchOnView {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.requiredDocumentsState.collect(DocumentsBulletPointsCollector(this@PrivilegeOrderFragment))
            }
        }
        launchOnView {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.commentState.collect(CommentsCollector(this@PrivilegeOrderFragment))
            }
        }
        launchOnView {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect(NavigationCollector(this@PrivilegeOrderFragment))
            }
        }
    }

    /**
     * Runs block in the view lifecycle scope with this fragment as receiver. Each collection is
     * cancelled when the view is destroyed and is started again from onViewCreated for a new view.
     */
    private fun launchOnView(block: suspend PrivilegeOrderFragment.() -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch { block() }
    }

    /**
     * Spinners come from PrivilegeSpinnerViewFactory, which also gets the last chosen date and
     * shows its date dialogs in the child fragment manager. A text input becomes a phone input
     * view. In both cases each change is saved and validated by the view model.
     */
    fun getInputView(input: PrivilegeInput, validValue: ValidValue?): View = when (input) {
        is PrivilegeInput.Spinner -> PrivilegeSpinnerViewFactory.getInputView(
            context = requireContext(),
            input = input,
            initValidValue = validValue,
            initDate = viewModel.lastSelectedDate,
            validateInput = PrivilegeTypeValidator(viewModel),
            onValidChanged = { viewModel.saveAndValidateSpinner(input, it) },
            onDateInputClick = { it.show(childFragmentManager, null) },
            onDateChanged = LastSelectedDateSetter(viewModel),
        )
        is PrivilegeInput.Text -> PrivilegePhoneInputView(requireContext(), input.hintText, validValue) {
            viewModel.saveAndValidate(input, it)
        }
    }

    private fun pickFile() {
        aReport(Event.PrivilegeOrderAddFileClick)
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        // Wrapped in a chooser with its own prompt; the result comes back to filePicker.
        filePicker.launch(Intent.createChooser(intent, getString(R.string.file_attach_prompt)))
    }

    private fun onFilePicked(uri: Uri) {
        // A pick past the file limit, or of a uri already attached, is dropped without any
        // message.
        if (viewModel.isFileLimitReached() || viewModel.isFileAlreadyPicked(uri)) return
        val file = AttachedFileElement.File(uri.getFilename(requireContext()), uri)
        file.setFilename(resources)
        // Only the uri travels with the element, so the content resolver is passed for the view
        // model to read it.
        viewModel.attachNewFile(file, requireContext().contentResolver)
    }
}
