/*
 * Builds a vertical card that shows a name and a phone number above a continue button, and passes
 * button taps to an action the caller sets. The top section gets a fill with rounded top corners,
 * and the button gets a pressed/default background with rounded bottom corners. Both use one
 * radius dimension, so the two halves form a single rounded shape.
 */
package ru.cyrodor.employee.ui.login.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.formatPhoneNum
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.databinding.ViewUserCardBinding

class UserCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    // In the layout editor the binding is inflated at once, otherwise on first access
    private val binding: ViewUserCardBinding by if (isInEditMode) {
        EagerViewBindingProperty<ViewGroup, ViewUserCardBinding>(
            ViewUserCardBinding.inflate(LayoutInflater.from(context), this)
        )
    } else {
        LazyViewBindingProperty<ViewGroup, ViewUserCardBinding>(emptyVbCallback()) { _: ViewGroup ->
            ViewUserCardBinding.inflate(LayoutInflater.from(context), this)
        }
    }

    /**
     * Must stay above init, because Kotlin runs property initializers and init blocks in order. If
     * it were moved below init, the radius would still be 0f when the backgrounds are built.
     */
    private val cornerRadius = resources.getDimension(R.dimen.menu_button_radius)

    private var onButtonClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.continueButton.background = getCardBottomBackground()
        // onButtonClick is read at tap time, so the action can be set after construction. Taps
        // before that do nothing.
        binding.continueButton.setOnClickListener {
            onButtonClick?.invoke()
        }

        binding.cardTop.run {
            // Only the top corners are rounded, so the bottom edge stays square where it meets the
            // button.
            val shapeDrawableTop = MaterialShapeDrawable().apply {
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
                    .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                    .build()
                fillColor = ColorStateList.valueOf(context.getColorCompat(R.color.control_bg))
            }
            background = shapeDrawableTop
        }
    }

    fun setName(fullname: String) {
        binding.name.text = fullname
    }

    fun setPhoneNum(phoneNum: String) {
        binding.phoneNum.text = "+${phoneNum.formatPhoneNum()}"
    }

    private fun getCardBottomBackground(): StateListDrawable {
        val context = this.context
        val backgroundDefault = (context.getDrawableCompat(R.drawable.button_background_default) as GradientDrawable).apply {
            // mutate() gives this copy its own state, so changing its radii does not affect other
            // users of the same drawable resource.
            mutate()
            // The eight values are x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the bottom corners are rounded.
            cornerRadii = floatArrayOf(
                0f, 0f, 0f, 0f,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
            )
        }
        val backgroundPressed = (context.getDrawableCompat(R.drawable.button_background_pressed) as GradientDrawable).apply {
            mutate()
            cornerRadii = floatArrayOf(
                0f, 0f, 0f, 0f,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
            )
        }

        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), backgroundPressed)
            // States are matched in the order they were added, and an empty set matches any state.
            // The default must stay last, or the pressed look never shows.
            addState(intArrayOf(), backgroundDefault)
        }
    }

    fun setOnClickAction(action: () -> Unit) {
        this.onButtonClick = action
    }
}
