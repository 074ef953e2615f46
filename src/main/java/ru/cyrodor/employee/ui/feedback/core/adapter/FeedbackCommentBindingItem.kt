/*
 * Shows one feedback comment as a text-input list item and reports its text, with a validation
 * verdict, through onValueChanged. bindView applies the options of the comment's type and shows
 * the stored value. It then reports that value and attaches a watcher for later edits, which
 * unbindView removes. Edits are written back into model.value. setError reaches the view through
 * the binding kept from the last bindView. Length limits depend on model.type and are counted on
 * trimmed text.
 */
package ru.cyrodor.employee.ui.feedback.core.adapter

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged

import kotlinx.coroutines.CoroutineScope

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.databinding.ListItemCommonTextInputBinding
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackCommentType
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.model.ValidValue
import ru.cyrodor.employee.ui.login.utils.showError

class FeedbackCommentBindingItem(
    scope: CoroutineScope,
    val model: FeedbackElement.Comment,
    val onValueChanged: (FeedbackElement, ValidValue) -> Unit,
) : ErrorBindingItem<ListItemCommonTextInputBinding>(scope, model.hasError) {

    override val type = R.id.feedback_comment_list_item
    override var identifier: Long = model.hashCode().toLong()

    /**
     * Kept so setError, which gets no binding argument, can reach the input; before the first
     * bindView it is null and setError does nothing.
     */
    private var _binding: ListItemCommonTextInputBinding? = null
    /**
     * Held so unbindView removes exactly the watcher added in bindView; otherwise a recycled view
     * would keep writing into this item's model.
     */
    private var textWatcher: TextWatcher? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemCommonTextInputBinding = ListItemCommonTextInputBinding.inflate(inflater, parent, false)

    override fun bindView(binding: ListItemCommonTextInputBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        _binding = binding
        val options = model.type.getOptions()
        binding.input.hint = binding.root.context.getString(model.titleResId ?: options.titleResId)
        binding.input.setPadding(0, options.topPadding, 0, 0)
        binding.edittext.minLines = options.minLines
        binding.edittext.isFocusable = options.isEditable
        binding.edittext.isFocusableInTouchMode = options.isEditable
        binding.edittext.setText(model.value)
        // The current text is reported once, so a prefilled read-only comment counts as entered.
        onValueChanged(model, validate(model.value))
        // Attached after setText, so filling the field programmatically is not treated as an edit;
        // the explicit report above covers the initial value.
        textWatcher = binding.edittext.doAfterTextChanged {
            val text = it?.toString().orEmpty()
            // The first keystroke after an error hides the shown error instead of waiting for the
            // next validation pass.
            if (binding.input.isErrorEnabled) binding.input.isErrorEnabled = false
            // Writing back to the model lets a later bindView restore the typed text through
            // setText.
            model.value = text
            onValueChanged(model, validate(text))
        }
    }

    override fun unbindView(binding: ListItemCommonTextInputBinding) {
        super.unbindView(binding)
        binding.edittext.removeTextChangedListener(textWatcher)
        textWatcher = null
    }

    override fun setError() {
        _binding?.input?.showError()
    }

    private fun validate(text: String): ValidValue.StringValue {
        // Only the trimmed length is checked, while the untrimmed text is returned; three spaces
        // count as length 0 and fail every type.
        val length = text.trim().length
        // Used as an expression over the enum, this when must cover every FeedbackCommentType, so
        // a new type will not compile until it gets a branch here.
        val error = when (model.type) {
            FeedbackCommentType.SUPPORT,
            FeedbackCommentType.AUTH_FAIL ->
                if (length == 0 || length > SUPPORT_MAX_LENGTH) {
                    ErrorManagerError.ResErrorWithParam(R.string.support_error_comment, SUPPORT_MAX_LENGTH.toString())
                } else null
            // For example, 9 characters fail the minimum, 10 to 2000 pass, and 2001 fail the
            // maximum.
            FeedbackCommentType.HOTLINE -> when {
                length < HOTLINE_MIN_LENGTH ->
                    ErrorManagerError.ResErrorWithParam(R.string.hotline_request_comment_min_length, HOTLINE_MIN_LENGTH.toString())
                length > HOTLINE_MAX_LENGTH ->
                    ErrorManagerError.ResErrorWithParam(R.string.hotline_request_comment_max_length, HOTLINE_MAX_LENGTH.toString())
                else -> null
            }
            FeedbackCommentType.RATING -> when {
                length == 0 -> ErrorManagerError.ResError(R.string.hotline_rating_comment_not_filled)
                length > RATING_MAX_LENGTH ->
                    ErrorManagerError.ResErrorWithParam(R.string.hotline_rating_comment_too_long, RATING_MAX_LENGTH.toString())
                else -> null
            }
        }
        return ValidValue.StringValue(text, error == null, error)
    }

    companion object {
        private const val SUPPORT_MAX_LENGTH = 2000
        private const val HOTLINE_MIN_LENGTH = 10
        private const val HOTLINE_MAX_LENGTH = 2000
        private const val RATING_MAX_LENGTH = 500
    }
}
