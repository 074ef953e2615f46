/*
 * Binds one profile menu entry into a FastAdapter row: title, left and right icons, optional extra
 * text and, for some entry types, a switch. A payload can update the switch alone. Equality rests
 * on the wrapped data, so the adapter can tell which items changed.
 */
package ru.cyrodor.employee.ui.profile.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemProfileMenuBinding
import ru.cyrodor.employee.ui.profile.main.model.ProfileMenuIconDirection
import ru.cyrodor.employee.ui.profile.main.model.ProfileMenuItem

class ProfileMenuBindingItem(
    val data: ProfileMenuItem
) : AbstractBindingItem<ListItemProfileMenuBinding>() {

    override val type: Int = R.id.list_item_profile_menu
    /**
     * Taken from the menu type's ordinal, so each type gets a stable id and two items of the same
     * type share one.
     */
    override var identifier: Long = data.type.ordinal.toLong()

    override fun bindView(binding: ListItemProfileMenuBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        val context = binding.root.context
        binding.title.text = data.getTitle(context)
        binding.leftIcon.setImageDrawable(
            data.getIcon(
                direction = ProfileMenuIconDirection.LEFT,
                context = context
            )
        )
        binding.rightIcon.setImageDrawable(
            data.getIcon(
                direction = ProfileMenuIconDirection.RIGHT,
                context = context
            )
        )
        val additionalText = data.getAdditionalText(context = context)
        with(binding) {
            // The view is hidden when getAdditionalText returns null, and the text is still
            // assigned, which clears any earlier value.
            this.additionalText.isVisible = additionalText != null
            this.additionalText.text = additionalText
            if (data.type.hasSwitchToggle()) {
                toggleSwitch.isVisible = true
                // Switch rows disable the row itself, so the row takes no clicks and interaction
                // is left to the switch.
                root.isEnabled = false
                root.isClickable = false
                if (payloads.isNotEmpty()) {
                    // The first payload carries the new switch state
                    val newSwitchState = payloads[0] as? Boolean ?: return@with
                    if (newSwitchState != toggleSwitch.isChecked) toggleSwitch.isChecked = newSwitchState
                } else {
                    // On a full bind a null isSwitchChecked counts as off.
                    toggleSwitch.isChecked = (data.isSwitchChecked == true)
                }
            } else {
                root.isEnabled = true
                root.isClickable = true
                toggleSwitch.isVisible = false
            }
        }
    }

    override fun unbindView(binding: ListItemProfileMenuBinding) {
        super.unbindView(binding)
        with(binding) {
            // Only the title and icons are cleared here; the extra text and switch get reset by
            // the next bindView.
            title.text = null
            rightIcon.setImageDrawable(null)
            leftIcon.setImageDrawable(null)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemProfileMenuBinding {
        return ListItemProfileMenuBinding.inflate(inflater, parent, false)
    }

    override fun equals(other: Any?): Boolean {
        return data == (other as? ProfileMenuBindingItem)?.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}
