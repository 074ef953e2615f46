/*
 * Shows a section header row whose text comes from a string resource. The row gets 20dp of
 * horizontal padding when it is inflated. Identifier, equality and hash all come from the resource
 * id alone.
 */
package ru.cyrodor.employee.ui.phonebook.contact.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.databinding.ListItemHeaderBinding

class ContactHeaderBindingItem(
  @StringRes val titleId: Int,
) : AbstractBindingItem<ListItemHeaderBinding>() {

  override val type: Int
    get() = R.id.phonebook_contact_header_list_item

  /**
   * Uses the resource id directly, so two headers with the same title get the same identifier.
   */
  override var identifier: Long = titleId.toLong()

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ListItemHeaderBinding {
    val binding = ListItemHeaderBinding.inflate(inflater, parent, false)
    // Set once when the view is created rather than on each bind, because the padding does not
    // depend on the title.
    binding.root.setPaddingHorizontal(20.dp.toInt())
    return binding
  }

  override fun bindView(binding: ListItemHeaderBinding, payloads: List<Any>) {
    super.bindView(binding, payloads)
    // Resolved from the row's own context at bind time, so the text follows that context's
    // configuration.
    binding.title.text = binding.root.context.getString(titleId)
  }

  override fun equals(other: Any?): Boolean = (other as? ContactHeaderBindingItem)
    ?.titleId
    ?.let { it == titleId } ?: false

  override fun hashCode(): Int = titleId
}
