/*
 * Shows the list row that offers to attach a new file. The click handler is wired once, when the
 * binding is inflated. Each bind only refreshes the title from the model's string resource.
 */
package ru.cyrodor.employee.ui.privileges.order.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.mikepenz.fastadapter.binding.AbstractBindingItem

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemAttachFileButtonBinding
import ru.cyrodor.employee.ui.privileges.order.model.AttachedFileElement

class PrivilegeAddNewFileBindingItem(
    val model: AttachedFileElement.AddFile,
    val onClickListener: () -> Unit
) : AbstractBindingItem<ListItemAttachFileButtonBinding>() {

    override val type: Int = R.id.privilege_order_attach_button
    /**
     * Taken from the model's hashCode, so two models with equal hashes get the same identifier.
     */
    override var identifier: Long = model.hashCode().toLong()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemAttachFileButtonBinding {
        // The listener is set once for each inflated binding, not on every bindView call.
        return ListItemAttachFileButtonBinding.inflate(inflater, parent, false).apply {
            file.setAddFileOnClickListener {
                onClickListener()
            }
        }
    }

    override fun bindView(binding: ListItemAttachFileButtonBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // titleResId is a string resource id, resolved through the row's own context.
        binding.title.text = binding.root.context.getString(model.titleResId)
    }
}
