/*
 * Shows a detail that holds several values: an icon plus a vertical list of child rows inside
 * listContainer. Each bind clears the container and inflates a fresh child row for every entry in
 * detail.items. Clicking a child row passes that row's index to detail.onItemClickAction. As with
 * the single-detail row, identifier, equality and hash come from the detail.
 */
package ru.cyrodor.employee.ui.phonebook.contact.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updatePadding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.ListItemPhonebookContactDetailItemBinding
import ru.cyrodor.employee.databinding.ListItemPhonebookContactListDetailBinding
import ru.cyrodor.employee.ui.phonebook.contact.model.ContactInfoListItem

class ContactListDetailBindingItem(
  private val detail: ContactInfoListItem.ListDetail<*, *>,
) : AbstractBindingItem<ListItemPhonebookContactListDetailBinding>() {

  override val type: Int get() = R.id.phonebook_contact_list_detail_list_item

  override var identifier: Long = detail.hashCode().toLong()

  override fun createBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?,
  ): ListItemPhonebookContactListDetailBinding = ListItemPhonebookContactListDetailBinding
    .inflate(inflater, parent, false)

  override fun bindView(
    binding: ListItemPhonebookContactListDetailBinding,
    payloads: List<Any>,
  ) {
    super.bindView(binding, payloads)
    binding.icon.setImageResource(detail.iconId)
    // A recycled view still holds the child rows of the detail it showed before, so they are
    // removed before new ones are added to keep rows from piling up.
    binding.listContainer.removeAllViews()

    for (index in detail.items.indices) {
      @Suppress("UNCHECKED_CAST")
      val item = detail.items[index] as ContactInfoListItem.ListDetail.Item<*, CharSequence>
      // Inflated with attachToRoot false so the layout params come from listContainer; the view is
      // added explicitly further down.
      val itemBinding = ListItemPhonebookContactDetailItemBinding.inflate(
        LayoutInflater.from(binding.root.context),
        binding.listContainer,
        false,
      )
      // The first row gets a larger top inset than the following ones
      itemBinding.title.updatePadding(top = (if (index == 0) 14.dp else 10.dp).toInt())
      itemBinding.title.text = item.value
      // Each listener captures its own index, so clicking the third child row calls
      // onItemClickAction(2).
      itemBinding.root.setOnClickListener {
        detail.onItemClickAction(index)
      }

      binding.listContainer.addView(itemBinding.root)
    }
  }

  override fun equals(other: Any?): Boolean = detail == (other as? ContactListDetailBindingItem)?.detail

  override fun hashCode(): Int = detail.hashCode()
}
