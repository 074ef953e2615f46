/*
 * Shows one contact detail as a list row with an icon and a title, for use in a FastAdapter list.
 * The detail supplies the icon resource and either a formatting callback or a plain title. The
 * row's identifier, equality and hash all come from the detail, so rows built from equal details
 * count as the same row.
 */
package ru.cyrodor.employee.ui.phonebook.contact.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemPhonebookContactDetailBinding
import ru.cyrodor.employee.ui.phonebook.contact.model.ContactInfoListItem

class ContactDetailAbstractItem(
  private val detail: ContactInfoListItem.Detail,
) : AbstractBindingItem<ListItemPhonebookContactDetailBinding>() {

  override val type: Int
    get() = R.id.phonebook_contact_detail_list_item

  /**
   * Taken from the detail's hash, so two equal details share an identifier and the adapter treats
   * them as one row.
   */
  override var identifier: Long = detail.hashCode().toLong()

  override fun createBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?,
  ): ListItemPhonebookContactDetailBinding = ListItemPhonebookContactDetailBinding
    .inflate(inflater, parent, false)

  override fun bindView(
    binding: ListItemPhonebookContactDetailBinding,
    payloads: List<Any>,
  ) {
    super.bindView(binding, payloads)
    binding.icon.setImageResource(detail.iconId)
    // The formatting callback gets the title view itself, so it can format against that view; when
    // the detail has no callback, the plain title is shown.
    binding.title.text =
      detail.getFormattedTitleGetter()?.let { it(binding.title) } ?: detail.title
  }

  override fun equals(other: Any?) = detail == (other as? ContactDetailAbstractItem)?.detail

  override fun hashCode(): Int = detail.hashCode()
}
