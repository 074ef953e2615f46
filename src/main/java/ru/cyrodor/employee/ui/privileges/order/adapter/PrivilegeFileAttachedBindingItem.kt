/*
 * Shows an attached-file row and mirrors its upload progress. While the row is attached to the
 * window, a coroutine in the supplied scope collects the model's fileState flow and updates the
 * FileUploadView. Detaching cancels that coroutine. bindView only sets the filename, so progress
 * appears only after attachToWindow has run.
 */
package ru.cyrodor.employee.ui.privileges.order.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.mikepenz.fastadapter.binding.AbstractBindingItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemAttachedFileBinding
import ru.cyrodor.employee.ui.core.models.FileState
import ru.cyrodor.employee.ui.core.views.FileUploadView
import ru.cyrodor.employee.ui.privileges.order.model.AttachedFileElement

class PrivilegeFileAttachedBindingItem(
    private val scope: CoroutineScope,
    val model: AttachedFileElement.File
) : AbstractBindingItem<ListItemAttachedFileBinding>() {

    override val type: Int = R.id.privilege_order_attached_file
    override var identifier: Long = model.hashCode().toLong()
    /**
     * Holds the running collector so it can be cancelled; it is null while the row is detached.
     */
    private var fileStateJob: Job? = null

    override fun attachToWindow(binding: ListItemAttachedFileBinding) {
        super.attachToWindow(binding)

        // Cancels any earlier collector first, so repeated attaches never leave two coroutines
        // writing to the same view.
        fileStateJob?.cancel()
        fileStateJob = null
        fileStateJob = startFileStateJob(binding.file)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemAttachedFileBinding {
        return ListItemAttachedFileBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ListItemAttachedFileBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.file.setFilename(model.filename)
    }

    override fun detachFromWindow(binding: ListItemAttachedFileBinding) {
        super.detachFromWindow(binding)

        // Stops the flow from updating a view that may be reused for another item.
        fileStateJob?.cancel()
        fileStateJob = null
    }

    private fun startFileStateJob(fileView: FileUploadView): Job {
        return scope.launch {
            // States other than LoadingProgress, Loaded and Error are skipped, and the view keeps
            // what it last showed.
            model.fileState
                .collect { state ->
                    when (state) {
                        is FileState.LoadingProgress -> {
                            fileView.setLoading(state.value)
                        }

                        FileState.Loaded -> {
                            // Loaded makes the same call as LoadingProgress with value 100.
                            fileView.setLoading(100)
                        }

                        FileState.Error -> fileView.setError(true)
                        else -> return@collect
                    }
                }
        }
    }
}
