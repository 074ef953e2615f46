/*
 * Renders the feedback form's "attach file" row as a FastAdapter binding item. createBinding wires
 * the view's add-file click to the supplied callback once for each inflated view. bindView only
 * fills in the title from the model's string resource.
 */
package ru.cyrodor.employee.ui.feedback.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.mikepenz.fastadapter.binding.AbstractBindingItem

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemAttachFileButtonBinding
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement

class AddFileBindingItem(
    val model: FeedbackElement.AddFile,
    val onClickListener: () -> Unit
) :
    AbstractBindingItem<ListItemAttachFileButtonBinding>() {

    override val type: Int = R.id.feedback_file_add_list_item
    /**
     * Derived from the model's hash code, so two items whose models hash alike get the same
     * identifier.
     */
    override var identifier: Long = model.hashCode().toLong()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemAttachFileButtonBinding {
        val binding = ListItemAttachFileButtonBinding.inflate(inflater, parent, false)

        binding.file.setAddFileOnClickListener {
            onClickListener.invoke()
        }

        return binding
    }

    override fun bindView(binding: ListItemAttachFileButtonBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)

        binding.title.text = binding.root.context.getString(model.titleResId)
    }
}
