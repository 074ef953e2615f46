/*
 * Binding-based row showing a title, a value and an optional icon from
 * ListItemPersonalDataDetailBinding. Its type switches to the _last id when data.isLastItem.
 * PersonalDataItemDecoration uses that id to add a divider and a bottom gap. The binding is
 * inflated once with 20-unit horizontal padding, filled in bindView and emptied in unbindView.
 */
package ru.cyrodor.employee.ui.profile.personalData.list.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.databinding.ListItemPersonalDataDetailBinding
import ru.cyrodor.employee.ui.profile.personalData.model.PersonalDataListItem

class PersonalDataKeyValueAbstractItem(
    val data: PersonalDataListItem.KeyValue
) : AbstractBindingItem<ListItemPersonalDataDetailBinding>() {

    /**
     * The two ids are separate view types to the adapter, so last and non-last rows are recycled
     * apart.
     */
    override val type: Int =
        if (data.isLastItem) R.id.list_item_personal_data_key_value_last else R.id.list_item_personal_data_key_value
    override var identifier: Long = data.hashCode().toLong()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemPersonalDataDetailBinding =
        ListItemPersonalDataDetailBinding.inflate(inflater, parent, false)
            .apply {
                this.root.setPaddingHorizontal(20.getDp().toInt())
            }

    override fun bindView(
        binding: ListItemPersonalDataDetailBinding,
        payloads: List<Any>
    ) {
        super.bindView(binding, payloads)
        binding.title.setText(data.title)
        // A null, empty or whitespace-only value such as "  " is shown as "-".
        binding.value.setText(if (data.value.isNullOrBlank()) "-" else data.value)
        // With a null iconResId the icon is left as it is; unbindView has already cleared it, so a
        // recycled view shows no stale icon.
        data.iconResId?.let { binding.icon.setImageResource(it) }
    }

    override fun unbindView(binding: ListItemPersonalDataDetailBinding) {
        binding.title.setText(null)
        binding.value.setText(null)
        binding.icon.setImageDrawable(null)
    }
}
