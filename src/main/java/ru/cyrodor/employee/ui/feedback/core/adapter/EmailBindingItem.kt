/*
 * A feedback-form row for the e-mail address, bound to a FeedbackElement.Email model. On each bind
 * it fills the field from the model and reports the value's validity through onValueChanged. Then,
 * on every edit, it trims the text, stores it in the model and reports again. The text watcher is
 * added in bindView and removed in unbindView. setError shows an error on the last bound view.
 */
package ru.cyrodor.employee.ui.feedback.core.adapter

import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged

import kotlinx.coroutines.CoroutineScope

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.databinding.ListItemCommonTextInputBinding
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.model.ValidValue
import ru.cyrodor.employee.ui.login.utils.showError

class EmailBindingItem(
    scope: CoroutineScope,
    val model: FeedbackElement.Email,
    val onValueChanged: (FeedbackElement, ValidValue) -> Unit,
) : ErrorBindingItem<ListItemCommonTextInputBinding>(scope, model.hasError) {

    override val type = R.id.feedback_email_list_item
    override var identifier: Long = model.hashCode().toLong()

    /**
     * Kept so that setError can reach the view outside bindView; before the first bind it is null
     * and setError does nothing.
     */
    private var _binding: ListItemCommonTextInputBinding? = null
    /**
     * Kept so that unbindView removes exactly the watcher added by this item and not one belonging
     * to another item.
     */
    private var textWatcher: TextWatcher? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemCommonTextInputBinding = ListItemCommonTextInputBinding.inflate(inflater, parent, false)

    override fun bindView(binding: ListItemCommonTextInputBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        _binding = binding
        binding.input.setHint(R.string.support_input_email)
        binding.edittext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // Set before the watcher is attached, so filling the field does not count as an edit.
        binding.edittext.setText(model.value)
        // The address is one object for every form, so one typed before is reported at once.
        onValueChanged(model, validate(model.value))
        textWatcher = binding.edittext.doAfterTextChanged {
            val email = it?.toString().orEmpty().trim()
            // The first edit clears an error shown earlier; the check avoids setting the flag
            // again on every keystroke.
            if (binding.input.isErrorEnabled) binding.input.isErrorEnabled = false
            model.value = email
            onValueChanged(model, validate(email))
        }
    }

    override fun unbindView(binding: ListItemCommonTextInputBinding) {
        super.unbindView(binding)
        binding.edittext.removeTextChangedListener(textWatcher)
        textWatcher = null
    }

    private fun validate(email: String): ValidValue.StringValue {
        // A full match is required, so an empty string is invalid and carries the e-mail error
        // text.
        val isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        val error = if (isValid) null else ErrorManagerError.ResError(R.string.support_error_email)
        return ValidValue.StringValue(email, isValid, error)
    }

    override fun setError() {
        _binding?.input?.showError()
    }
}
