/*
 * Builds a two-label pill switch from an inflated layout that holds a switch with left and right
 * labels, drawn over a rounded track background. When the size changes, the track is rounded to
 * half the height. Once the switch has been measured, it gets a rounded thumb half as wide as the
 * switch. Toggling maps checked to RIGHT and unchecked to LEFT, notifies the action set by
 * setOnClickAction, and then swaps the label colors so the selected side uses the black text
 * color.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.databinding.ViewSwitchWithTextBinding

class SwitchWithText
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewSwitchWithTextBinding by viewBinding(vbFactory = {
        ViewSwitchWithTextBinding.inflate(LayoutInflater.from(context), this)
    })

    private val trackDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        color = ColorStateList.valueOf(context.getColorCompat(R.color.feedback_switch_background))
    }
    private val thumbDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        color = ColorStateList.valueOf(context.getColorCompat(R.color.control_bg))
    }
    private var onClickAction: ((SelectedButton) -> Unit)? = null
    private val privilegeCardTextColor = context.getColorCompat(R.color.privilege_cardview_text)
    private val blackTextColor = context.getColorCompat(R.color.black_text)

    fun setLeftButtonText(@StringRes resId: Int) {
        binding.leftTv.setText(resId)
    }

    fun setRightButtonText(@StringRes resId: Int) {
        binding.rightTv.setText(resId)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Using half the height as the radius makes the ends semicircular, so h = 40 gives a
        // radius of 20.
        trackDrawable.cornerRadius = (h / 2).toFloat()
        background = trackDrawable

        // The post defers this work so the switch's measured size is read after the current layout
        // pass, not during it.
        binding.switchView.post {
            val splitTrackWidth = binding.switchView.measuredWidth
            val splitThumbHeight = binding.switchView.measuredHeight

            thumbDrawable.cornerRadius = (splitThumbHeight / 2).toFloat()
            // The thumb spans half the track, so a switch 200 pixels wide gets a thumb 100 pixels
            // wide.
            thumbDrawable.setSize(splitTrackWidth / 2, splitThumbHeight)
            binding.switchView.thumbDrawable = thumbDrawable
        }
    }

    init {
        val padding = getDp(3).toInt()
        setPadding(padding, padding, padding, padding)

        // Label colors are set only in this listener, so the labels keep their layout colors until
        // the first toggle.
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            val selectedButton = SelectedButton.from(isChecked)
            onClickAction?.invoke(selectedButton)
            when (selectedButton) {
                SelectedButton.RIGHT -> {
                    binding.leftTv.setTextColor(privilegeCardTextColor)
                    binding.rightTv.setTextColor(blackTextColor)
                }

                SelectedButton.LEFT -> {
                    binding.leftTv.setTextColor(blackTextColor)
                    binding.rightTv.setTextColor(privilegeCardTextColor)
                }
            }
        }
    }

    fun setOnClickAction(action: (SelectedButton) -> Unit) {
        onClickAction = action
    }

    enum class SelectedButton {
        LEFT, RIGHT;

        companion object {
            /**
             * True, meaning checked, maps to RIGHT, and false maps to LEFT.
             */
            fun from(value: Boolean) = if (value) RIGHT else LEFT
        }
    }
}
