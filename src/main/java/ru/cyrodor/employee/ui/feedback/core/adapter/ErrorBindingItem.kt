/*
 * Base FastAdapter binding item that collects a shared Boolean error stream in the given scope
 * while its view is attached to the window. It calls the subclass's setError for each true value
 * and ignores false values.
 */
package ru.cyrodor.employee.ui.feedback.core.adapter

import androidx.viewbinding.ViewBinding

import com.mikepenz.fastadapter.binding.AbstractBindingItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow

abstract class ErrorBindingItem<Binding : ViewBinding>(
    private val scope: CoroutineScope,
    private val errorFlow: SharedFlow<Boolean>
) :
    AbstractBindingItem<Binding>() {

    private var errorJob: Job? = null

    abstract fun setError()

    override fun attachToWindow(binding: Binding) {
        super.attachToWindow(binding)

        // Any collector still running from an earlier attach is cancelled first, so a re-attach
        // never leaves two jobs calling setError.
        errorJob?.also {
            if (it.isActive) {
                it.cancel()
            }
        }
        errorJob = startErrorJob()
    }

    override fun detachFromWindow(binding: Binding) {
        super.detachFromWindow(binding)

        errorJob?.cancel()
    }

    private fun startErrorJob(): Job {
        return scope.launch {
            errorFlow.collect { hasError ->
                if (hasError) {
                    setError()
                }
            }
        }
    }

}
