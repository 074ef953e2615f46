/*
 * Shows a card with a title and a description, and switches between a plain gray style without an
 * icon and a response style with its own background and a visible icon. The init block applies
 * DEFAULT, so a new view shows the plain style until setType is called.
 */
package ru.cyrodor.employee.ui.feedback.hotline.info.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ViewHotlineResponseBinding

class HotlineResponseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {


    private val binding =
        ViewHotlineResponseBinding.inflate(LayoutInflater.from(context), this)

    init {
        setType(Type.DEFAULT)
    }

    fun setTitle(text: String) {
        binding.title.text = text
    }

    fun setDescription(text: String) {
        binding.description.text = text
    }

    /**
     * Sets both the background and the icon on every call, so switching from RESPONSE back to
     * DEFAULT fully restores the plain look.
     */
    fun setType(type: Type) {
        when (type) {
            Type.DEFAULT -> {
                this.setBackgroundResource(R.drawable.bg_gray_rounded_card)
                binding.icon.isVisible = false
            }
            Type.RESPONSE -> {
                this.setBackgroundResource(R.drawable.bg_hotline_response)
                binding.icon.isVisible = true
            }
        }
    }

    enum class Type {
        DEFAULT,
        RESPONSE
    }
}
