/*
 * Labelled dropdown selector that lists the titles of the given items and reports a pick as a
 * ValidSelector through onValidChanged. The initial value is shown by setting its title as text,
 * which does not go through the item click listener, so it is not reported. Validity means only
 * that the field text is not empty.
 */
package ru.cyrodor.employee.ui.privileges.order.view

import android.content.Context
import android.view.LayoutInflater

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.databinding.ListItemPrivilegeSpinnerInputBinding
import ru.cyrodor.employee.ui.documents.order.models.ValidValue
import ru.cyrodor.employee.ui.documents.order.views.ValidatingView

internal class PrivilegeSpinnerInputView(
  context: Context,
  hint: String,
  enabled: Boolean,
  data: List<KeyValue>,
  initValidValue: ValidValue?,
  onValidChanged: (ValidValue.ValidSelector) -> Unit
) : ValidatingView<ListItemPrivilegeSpinnerInputBinding, ValidValue.ValidSelector>(context, onValidChanged) {
  private val binding = ListItemPrivilegeSpinnerInputBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Computed once at construction. Any value that is not a ValidSelector falls back to an invalid
   * ValidSelector.
   */
  override val initValue: ValidValue.ValidSelector =
    initValidValue as? ValidValue.ValidSelector ?: ValidValue.ValidSelector(false)

  init {
    binding.heading.setText(hint)
    binding.spinnerLayout.isEnabled = enabled
    binding.spinnerLayout.hint = context.getString(R.string.privileges_order_your_choice)
    // Titles keep the order of data, so a clicked position indexes straight back into data.
    binding.spinner.createDropDownAdapter(data.map { it.title })
    binding.spinner.setOnItemClickListener { _, _, position, _ ->
      onValidChanged(ValidValue.ValidSelector(binding.isValid(), data[position]))
    }
    binding.spinner.setOnClickListener {
      binding.spinner.showDropDown()
    }
    binding.spinner.isEnabled = enabled
    binding.spinner.setText(initValue.value.title, false)
  }

  override fun ListItemPrivilegeSpinnerInputBinding.isValid(): Boolean {
    return !binding.spinner.text.isNullOrEmpty()
  }
}
