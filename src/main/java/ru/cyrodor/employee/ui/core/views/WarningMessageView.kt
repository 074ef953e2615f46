/*
 * Shows a warning as a title and a description inside a vertical layout with a warning background
 * and padding. At construction it styles itself first, then reads the title and description string
 * resources from XML attributes. When an attribute is missing, it falls back to the default
 * documents-warning strings. Callers can replace either text later with a resource id or a plain
 * string.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.databinding.ViewWarningMessageBinding

class WarningMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: ViewWarningMessageBinding by viewBinding(vbFactory = {
        ViewWarningMessageBinding.inflate(LayoutInflater.from(context), this)
    })

    init {
        setUpView()

        // The typed array is recycled right after both values are read, as Android requires for
        // obtained styled attributes.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.WarningMessageView,
            defStyleAttr,
            defStyleRes
        ).apply {
            // getResourceId returns the given default when the attribute is unset, so neither text
            // starts empty.
            setTitle(
                getResourceId(
                    R.styleable.WarningMessageView_warning_title,
                    R.string.warning_documents_title
                )
            )
            setDescription(
                getResourceId(
                    R.styleable.WarningMessageView_warning_description,
                    R.string.warning_documents_description
                )
            )
        }.recycle()
    }

    fun setTitle(@StringRes resId: Int) {
        binding.title.text = resources.getString(resId)
    }

    fun setTitle(value: String) {
        binding.title.text = value
    }

    fun setDescription(@StringRes resId: Int) {
        binding.description.text = resources.getString(resId)
    }

    fun setDescription(value: String) {
        binding.description.text = value
    }

    private fun setUpView() {
        background = context.getDrawableCompat(R.drawable.button_warning_background_default)
        orientation = VERTICAL
        // The padding values are dp converted to pixels, with more space at the top than at the
        // bottom.
        setPadding(
            getDp(20f).toInt(),
            getDp(25f).toInt(),
            getDp(20f).toInt(),
            getDp(17f).toInt(),
        )
    }
}
