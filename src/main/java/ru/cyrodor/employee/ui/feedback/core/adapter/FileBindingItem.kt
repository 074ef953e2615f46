/*
 * Shows one attached file in the feedback form and mirrors its upload state. bindView saves the
 * binding and shows the filename. attachToWindow starts a coroutine that turns model.fileState
 * into progress and error on that saved binding, and detachFromWindow stops it. afterBindAction
 * fires on each bind that finds the state still Empty.
 */
package ru.cyrodor.employee.ui.feedback.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.mikepenz.fastadapter.binding.AbstractBindingItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemAttachedFileBinding
import ru.cyrodor.employee.ui.core.models.FileState
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement

class FileBindingItem(
    private val scope: CoroutineScope,
    val model: FeedbackElement.File,
    val afterBindAction: () -> Unit
) : AbstractBindingItem<ListItemAttachedFileBinding>() {

    override var identifier = model.hashCode().toLong()
    override val type = R.id.feedback_file_list_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemAttachedFileBinding {
        return ListItemAttachedFileBinding.inflate(inflater, parent, false)
    }

    private var _binding: ListItemAttachedFileBinding? = null

    private var fileStateJob: Job? = null

    override fun bindView(binding: ListItemAttachedFileBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        _binding = binding

        binding.file.setFilename(model.filename)

        // This checks the current value, so each rebind before the state leaves Empty invokes the
        // action again.
        if (model.fileState.value == FileState.Empty) {
            afterBindAction.invoke()
        }
    }

    override fun detachFromWindow(binding: ListItemAttachedFileBinding) {
        super.detachFromWindow(binding)

        fileStateJob?.cancel()
    }

    override fun attachToWindow(binding: ListItemAttachedFileBinding) {
        super.attachToWindow(binding)

        // An active job from an earlier attach is cancelled before a new one starts, which keeps
        // one collector per item.
        fileStateJob?.also {
            if (it.isActive) {
                it.cancel()
            }
        }
        fileStateJob = startFileStateJob()
    }

    private fun setLoading(value: Int) {
        _binding?.file?.setLoading(value)
    }

    private fun setError(value: Boolean) {
        _binding?.file?.setError(value)
    }

    private fun startFileStateJob(): Job {
        return scope.launch {
            // Each emission reaches the view only through _binding, so states collected before
            // bindView has run change nothing on screen.
            model.fileState.collect {
                when (it) {
                    is FileState.LoadingProgress -> {
                        setLoading(it.value)
                    }
                    // Loaded is shown as 100 progress. Other states, Empty included, leave the
                    // view untouched, and this code only ever sets the error flag to true.
                    FileState.Loaded -> {
                        setLoading(100)
                    }
                    FileState.Error -> {
                        setError(true)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
