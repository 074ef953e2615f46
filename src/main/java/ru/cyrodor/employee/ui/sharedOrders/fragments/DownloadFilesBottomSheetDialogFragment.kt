/*
 * Shows the document files from a view model in a bottom sheet list. Tapping a row asks the view
 * model to save or show that file. The sheet then listens to the view model's file events,
 * toggling the matching row's loading state and opening the finished file with a view intent. The
 * view model is scoped to the parent fragment, so the file list and events are shared with it. The
 * list is filled in initViews before initObservables starts collecting, so events can find their
 * rows.
 */
package ru.cyrodor.employee.ui.sharedOrders.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startFileViewIntent
import ru.cyrodor.employee.databinding.DialogBottomSheetListBinding
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.sharedOrders.adapter.DocumentFileBindingItem
import ru.cyrodor.employee.ui.sharedOrders.model.OrderDocumentFile
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.DocumentInfoViewModel
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.FileEvent

class DownloadFilesBottomSheetDialogFragment : BottomSheetDialogFragment() {
    // The view model is shared with the parent fragment
    private val viewModel: DocumentInfoViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private lateinit var binding: DialogBottomSheetListBinding
    /**
     * Holds the rows shown in the recycler. Incoming file events look up their row here.
     */
    internal val adapter = ItemAdapter<DocumentFileBindingItem>()

    override fun getTheme(): Int = R.style.UiBottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the style is set before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.FilterBottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBottomSheetListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme property resolves through the getTheme override, so the dialog is built with
        // UiBottomSheetDialog.
        return object : BottomSheetDialog(requireContext(), theme) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
    }

    private fun initViews() {
        binding.title.setText(resources.getString(R.string.document_file_download_title))

        binding.closeButton.setOnClickListener { dismiss() }

        val fastAdapter = FastAdapter.with(adapter)
        // The cast throws if a row's docFile is not an OrderDocumentFile. Returning true marks the
        // click as consumed.
        fastAdapter.onClickListener = { _: View?, _: IAdapter<DocumentFileBindingItem>, item: DocumentFileBindingItem, _: Int ->
            viewModel.saveOrShowFile(item.data.docFile as OrderDocumentFile, requireContext())
            true
        }

        binding.recycler.adapter = fastAdapter
        binding.recycler.addItemDecoration(
            DividerDecoration(requireContext(), R.color.divider_color).apply { setHorizontalMargin(MARGIN) }
        )

        val newAdapterItems = viewModel.getDocumentFilesModels(requireContext()).map {
            DocumentFileBindingItem(it)
        }
        // The new items replace the adapter contents through a computed diff rather than a full
        // reset.
        FastAdapterDiffUtil.set(adapter, adapter.intercept(newAdapterItems))
    }

    private fun initObservables() {
        val flow = viewModel.fileEvent

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and restarts each time it
            // returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { fileEvent ->
                    val documentFileModel = adapter.adapterItems.find { it.data.docFile == fileEvent.fileInfo }
                    when (fileEvent) {
                        is FileEvent.Loading -> documentFileModel?.setLoading(true)

                        is FileEvent.Idle -> documentFileModel?.setLoading(false)

                        is FileEvent.OpenFile -> {
                            documentFileModel?.setLoading(false)
                            startFileViewIntent(fileEvent.uri, fileEvent.mimeType)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val MARGIN = 18
    }
}
