/*
 * Drop-down feedback field built on ErrorBindingItem. Picking an entry clears the input's error,
 * reports the choice upward, stores it in the model and shows its text. bindView rebuilds the
 * adapter from model.data and re-selects the stored topic. setError is driven by the model's
 * hasError stream and marks the input through the binding saved in bindView.
 */
package ru.cyrodor.employee.ui.feedback.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import kotlinx.coroutines.CoroutineScope

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemFeedbackSpinnerBinding
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.model.ValidValue
import ru.cyrodor.employee.ui.login.utils.showError

class FeedbackSpinnerBindingItem(
    scope: CoroutineScope,
    val model: FeedbackElement.Spinner,
    val onValueChanged: (FeedbackElement, ValidValue) -> Unit,
) : ErrorBindingItem<ListItemFeedbackSpinnerBinding>(scope, model.hasError) {

    override val type = R.id.feedback_selector_list_item
    override var identifier: Long = model.hashCode().toLong()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemFeedbackSpinnerBinding {
        val binding = ListItemFeedbackSpinnerBinding.inflate(inflater, parent, false)
        val spinner = binding.spinner

        spinner.setOnItemClickListener { _, _, position, _ ->
            if (binding.input.isErrorEnabled) {
                binding.input.isErrorEnabled = false
            }

            // The callback gets the topic id flagged as valid, and it runs before model.value is
            // replaced.
            spinner.customAdapter?.getItem(position)?.also { topic ->
                onValueChanged.invoke(model, ValidValue.IntValue(topic.id, true))
                model.value = topic
                spinner.setText(topic.text, false)
            }
        }

        spinner.setOnClickListener {
            spinner.showDropDown()
        }

        return binding
    }

    /**
     * Holds the most recently bound view so that setError, which runs from the error collector
     * rather than from a bind call, has a view to mark; it stays null until bindView runs.
     */
    private var _binding: ListItemFeedbackSpinnerBinding? = null

    override fun bindView(binding: ListItemFeedbackSpinnerBinding, payloads: List<Any>) {

        binding.input.hint = model.getTitle(binding.root.context)

        binding.spinner.createDropDownAdapter(model.data)
        // Restore the selection of the previously chosen topic
        model.value?.also { topic ->
            model.data.withIndex().findLast { (_, t) -> t.id == topic.id }?.also {
                binding.spinner.setSelection(it.index)
            }
        }

        _binding = binding
    }

    override fun setError() {
        _binding?.input?.also {
            it.showError()
        }
    }
}
