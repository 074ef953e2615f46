/*
 * A drop-down selector over a list of KeyValue items that reports the chosen item as a
 * ValidValue.ValidSelector. The adapter lists each item's title in data order. Clicking the field
 * opens the list.
 */
package ru.cyrodor.employee.ui.documents.order.views

import android.content.Context
import android.view.LayoutInflater
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.databinding.ListItemDocumentsInputSpinnerBinding
import ru.cyrodor.employee.ui.documents.order.models.ValidValue

/**
 * Спиннер селект
 *
 * @param context Контекст
 * @param hint Хинт
 * @param data Данные,
 */
open class SpinnerInputView(
    context: Context,
    private val hint: String,
    private val data: List<KeyValue>,
    private val initValidValue: ValidValue?,
    private val onValidChanged: (ValidValue.ValidSelector) -> Unit,
) :
    ValidatingView<ListItemDocumentsInputSpinnerBinding, ValidValue.ValidSelector>(
        context = context,
        onValidChanged = onValidChanged
    ) {

    val binding: ListItemDocumentsInputSpinnerBinding by viewBinding(vbFactory = {
        ListItemDocumentsInputSpinnerBinding.inflate(LayoutInflater.from(context), this)
    })

    init {
        binding.apply {
            input.hint = hint
            with(spinner) {
                createDropDownAdapter(values = data.map { it.title })

                // position indexes data directly because the adapter was built by mapping data in
                // the same order. Validity comes from whether the field's text is non-empty.
                setOnItemClickListener { _, _, position, _ ->
                    onValidChanged(
                        ValidValue.ValidSelector(
                            isValid = binding.isValid(),
                            value = data[position],
                        )
                    )
                }
                setOnClickListener { showDropDown() }
            }

            // Passing false writes the initial title without filtering, so the whole list still
            // appears when the drop-down opens.
            spinner.setText(initValue.value.title, false)
        }
    }

    override val initValue: ValidValue.ValidSelector
        get() = (initValidValue as? ValidValue.ValidSelector) ?: ValidValue.ValidSelector(false)

    /**
     * Any non-empty text counts as valid, including an initial title that was never picked from
     * the list.
     */
    override fun ListItemDocumentsInputSpinnerBinding.isValid(): Boolean = spinner.text.isNotEmpty()
}
