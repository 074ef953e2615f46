/*
 * Phone number field that formats input with a Russian phone mask and reports every text change,
 * with its validity, through onValidChanged. init sets the hint and placeholder, limits typed
 * characters to digits, installs the mask watcher, then adds the reporting watcher. It sets the
 * initial text last, so the starting value is also formatted and reported. Validity is judged on
 * the digits alone by PhoneTransformType.
 */
package ru.cyrodor.employee.ui.privileges.order.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.databinding.ListItemDocumentsInputCommentBinding
import ru.cyrodor.employee.ui.documents.order.models.ValidValue
import ru.cyrodor.employee.ui.documents.order.views.ValidatingView
import ru.cyrodor.employee.ui.login.models.PhoneTransformType
import ru.cyrodor.employee.ui.login.utils.getEditTextString
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

internal class PrivilegePhoneInputView(
  context: Context,
  hintText: String,
  private val initValidValue: ValidValue?,
  private val onValidChanged: (ValidValue.ValidString) -> Unit,
) : ValidatingView<ListItemDocumentsInputCommentBinding, ValidValue.ValidString>(context, onValidChanged) {

  private val binding = ListItemDocumentsInputCommentBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Evaluated on every access. Any value that is not a ValidString falls back to an invalid
   * ValidString.
   */
  override val initValue: ValidValue.ValidString
    get() = initValidValue as? ValidValue.ValidString ?: ValidValue.ValidString(false)

  init {
    with(binding.input) {
      hint = hintText
      setPlaceholderText(PLACEHOLDER_PHONE_MASK)
      setPlaceholderTextAppearance(R.style.HintTextAppearance)
      setHintTextAppearance(R.style.HintTextStyle)
      defaultHintTextColor = ColorStateList.valueOf(context.getColorCompat(R.color.grey_label_text))
    }
    with(binding.edittext) {
      setTextColor(context.getColorCompat(R.color.grey_label_text))
      maxLines = 1
      // Only digits can be typed; the mask adds the prefix and separators shown in the
      // placeholder.
      keyListener = DigitsKeyListener.getInstance(ACCEPTABLE_DIGIT_CHARS)
      inputType = InputType.TYPE_CLASS_PHONE
    }
    val mask = MaskImpl(PredefinedSlots.RUS_PHONE_NUMBER, true)
    val formatWatcher = MaskFormatWatcher(mask)
    formatWatcher.installOn(binding.edittext)
    binding.edittext.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(editable: Editable?) {
        // Reports the masked text as it is shown, while validity is computed from its digits only.
        onValidChanged(ValidValue.ValidString(binding.isValid(), binding.edittext.text.toString()))
      }

    })
    // Set last so that both the mask and the reporting watcher see the initial value.
    binding.edittext.setText(initValue.value)
  }

  override fun ListItemDocumentsInputCommentBinding.isValid(): Boolean {
    val string = binding.input.getEditTextString().onlyDigits()
    val transformType = PhoneTransformType.validate(string)
    // The when has no else branch, so a new PhoneTransformType subtype needs its own case here.
    return when (transformType) {
      is PhoneTransformType.NotChanged -> true
      is PhoneTransformType.InvalidLength -> false
    }
  }

  companion object {
    private const val ACCEPTABLE_DIGIT_CHARS = "0123456789"
    private const val PLACEHOLDER_PHONE_MASK = "+7 (___) ___-__-__"
  }
}
