/*
 * Shows a comment text field and reports each change of its text to a callback as a validated
 * string. During construction, the hint is set from the input's string resource. A text watcher is
 * attached, and then the initial text is written into the field. Because the watcher is attached
 * before setText runs, onValidChanged fires once with the initial value. Validity is always true
 * here, so every report carries isValid set to true.
 */
package ru.cyrodor.employee.ui.documents.order.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import ru.cyrodor.employee.databinding.ListItemDocumentsInputCommentBinding
import ru.cyrodor.employee.ui.documents.order.models.Input
import ru.cyrodor.employee.ui.documents.order.models.ValidValue

class CommentInputView(
    context: Context,
    input: Input.Comment,
    private val initValidValue: ValidValue?,
    private val onValidChanged: (ValidValue.ValidString) -> Unit
) : ValidatingView<ListItemDocumentsInputCommentBinding, ValidValue.ValidString>(context, onValidChanged) {

    // In edit mode the layout is inflated right away, otherwise on first access
    private val binding: ListItemDocumentsInputCommentBinding by if (isInEditMode) {
        EagerViewBindingProperty<ViewGroup, ListItemDocumentsInputCommentBinding>(
            ListItemDocumentsInputCommentBinding.inflate(LayoutInflater.from(context), this)
        )
    } else {
        LazyViewBindingProperty<ViewGroup, ListItemDocumentsInputCommentBinding>(emptyVbCallback()) { _: ViewGroup ->
            ListItemDocumentsInputCommentBinding.inflate(LayoutInflater.from(context), this)
        }
    }

    /**
     * Falls back to a new valid ValidString when the initial value is null or of another
     * ValidValue subtype.
     */
    override val initValue get() = initValidValue as? ValidValue.ValidString ?: ValidValue.ValidString(true)

    override fun ListItemDocumentsInputCommentBinding.isValid(): Boolean = true

    init {
        // In non-edit mode, this first access to binding inflates the layout into this view.
        binding.input.hint = resources.getString(input.hint)
        binding.edittext.addTextChangedListener(object : TextWatcher {
            // Each change, including the setText below, sends the whole current text of the field
            // along with its validity.
            override fun afterTextChanged(s: Editable?) {
                onValidChanged(
                    ValidValue.ValidString(
                        isValid = binding.isValid(),
                        value = binding.edittext.text.toString()
                    )
                )
            }

            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.edittext.setText(initValue.value)
    }

}
