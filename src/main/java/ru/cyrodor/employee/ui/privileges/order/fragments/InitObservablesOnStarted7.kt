/*
 * Renders a form whenever one is emitted while the fragment's view lifecycle is at least the given
 * state. Each non-null emission is cast to PrivilegeOrderForm, and its description fills the info
 * field. The inputs container is then rebuilt with one view per input, prefilled with the value
 * the view model gives as valid for that input. A null emission leaves the screen unchanged.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeOrderForm

@Suppress("UNCHECKED_CAST")
private class InitObservablesOnStarted7(private val fragment : Fragment,
                                        private val state : Lifecycle.State,
                                        private val flow : Flow<Any?>,
                                        private val owner : PrivilegeOrderFragment
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope : CoroutineScope) : Unit =
            fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                flow.collect {
                    if (it != null) {
                        // The cast throws ClassCastException if the flow emits anything other than
                        // a form.
                        val form = it as PrivilegeOrderForm
                        owner.binding.infoDescription.setText(form.description)
                        // Clearing first stops views from an earlier form from piling up when a
                        // new form arrives or collection restarts.
                        owner.binding.inputsContainer.removeAllViews()
                        form.inputs
                                .forEach {
                                    val inputView = owner.getInputView(it, owner.viewModel.getValidValueForInput(it))
                                    owner.binding.inputsContainer.addView(inputView)
                                }
                    }
                    else Unit
                }
            }
}
