/*
 * Shows a speech bubble: a text view over a BubbleBgView background, with an optional row of
 * MaterialButtons placed by a Flow from the inflated layout. Initialization reads the is_gradient
 * and card_text XML attributes and applies them through setGradient and the text view.
 * addButtonList replaces the buttons: it removes every view the Flow references, builds new
 * buttons from Button descriptors, adds each to this layout and to the Flow, then writes
 * constraints through a cloned ConstraintSet. clearView empties the text and buttons but leaves
 * the gradient mode and bottom spacing as they are.
 */
package ru.cyrodor.employee.ui.core.views.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.core.utilities.views.setPaddingVertical
import ru.cyrodor.employee.databinding.ViewBubbleBinding

class BubbleCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val constraintSet = ConstraintSet()
    private val gradientTextColor by lazy { context.getColorCompat(R.color.bubble_gradient_text) }
    private val lightTextColor by lazy { context.getColorCompat(R.color.sub_black_text) }
    private val controlBgColor by lazy { context.getColorCompat(R.color.control_bg) }
    private val greenTextColor by lazy { context.getColorCompat(R.color.green_text) }

    /**
     * Inflates with this card as parent, so the layout's children become children of this
     * ConstraintLayout. It is declared before init because init uses binding.
     */
    private val binding = ViewBubbleBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BubbleCard,
            defStyleAttr,
            defStyleRes
        )
        val isGradient =
            typedArray.getBoolean(R.styleable.BubbleCard_is_gradient, false)
        val text =
            typedArray.getString(R.styleable.BubbleCard_card_text)
        // The typed array is recycled only after both values have been read.
        typedArray.recycle()
        setGradient(isGradient)
        binding.bubbleTextView.text = text
        // Adds 1 px to every line's spacing and multiplies it by 1.2.
        binding.bubbleTextView.setLineSpacing(1f, 1.2f)
    }

    fun setBubbleText(text: CharSequence?) {
        binding.bubbleTextView.text = text
    }

    /**
     * An empty list hides bottomSpace and leaves no buttons, because the old ones are still
     * removed.
     */
    fun addButtonList(buttons: List<Button>) {
        binding.apply {
            bottomSpace.visibility = if (buttons.isNotEmpty()) VISIBLE else GONE
        }
        removeButtons()

        val buttonViews = buttons.map { button ->
            createButtonView(button.isPrimary)
                .apply {
                    setText(button.titleResId)
                    // The click listener reads onButtonClickAction when the click happens, so
                    // later changes to the var take effect. A null action does nothing.
                    setOnClickListener { button.onButtonClickAction?.invoke() }
                }
                .also { addView(it) }
                .also { binding.flow.addView(it) }
        }
        // Cloning after the views are added captures every current child, including the new
        // buttons, and applyTo writes the edited set back.
        constraintSet.clone(this)
        buttonViews.forEach { buttonView ->
            with(constraintSet) {
                connect(buttonView.id, TOP, PARENT_ID, TOP)
                // Each button is constrained between the start guideline and the parent end with
                // 15 dp margins. constrainedWidth keeps its width inside those bounds.
                connect(buttonView.id, START, binding.startGuideline.id, START, 15.getDp().toInt())
                connect(buttonView.id, END, PARENT_ID, END, 15.getDp().toInt())
                constrainedWidth(buttonView.id, true)
            }
        }
        constraintSet.applyTo(this)
    }

    fun clearView() {
        binding.bubbleTextView.text = null
        removeButtons()
    }

    private fun removeButtons() {
        // Each id the Flow references is looked up and detached from both the card and the Flow.
        binding.flow.referencedIds.map { viewId -> getViewById(viewId) }
            .forEach { button ->
                removeView(button)
                binding.flow.removeView(button)
            }
    }

    /**
     * Gradient mode shows the background at 0.8 alpha with the gradient text color. Light mode
     * uses full alpha with the sub-black text color.
     */
    fun setGradient(isGradient: Boolean) {
        val textColor: Int
        if (isGradient) {
            textColor = gradientTextColor
            binding.bg.alpha = 0.8f
        } else {
            textColor = lightTextColor
            binding.bg.alpha = 1f
        }
        binding.bg.setGradient(isGradient)
        binding.bubbleTextView.setTextColor(textColor)
    }

    private fun createButtonView(
        isPrimary: Boolean
    ): MaterialButton {
        return MaterialButton(context).apply {
            // A generated id is needed because ConstraintSet and Flow refer to views by id.
            id = generateViewId()
            // Insets, minimum sizes, elevation and letter spacing are cleared, so the button's
            // size comes only from its padding and text.
            insetTop = 0
            insetBottom = 0
            minHeight = 0
            minimumHeight = 0
            minWidth = 0
            minimumWidth = 0
            elevation = 0f
            translationZ = 0f
            letterSpacing = 0f
            cornerRadius = btnCornerRadius
            setRippleColorResource(R.color.ripple_grey)
            TextViewCompat.setTextAppearance(this, R.style.BubbleButtonText)
            setPaddingHorizontal(btnPaddingHorizontal)
            setPaddingVertical(btnPaddingVertical)
            // A primary button has the control background with green text, and a secondary one
            // swaps the two colors.
            if (isPrimary) {
                setBackgroundColor(controlBgColor)
                setTextColor(greenTextColor)
            } else {
                setBackgroundColor(greenTextColor)
                setTextColor(controlBgColor)
            }
        }
    }

    /**
     * Describes one button: its title string resource, its style choice and an optional click
     * action.
     */
    class Button(
        @StringRes
        val titleResId: Int,
        val isPrimary: Boolean = true,
        var onButtonClickAction: (() -> Unit)? = null
    )

    /**
     * These sizes are converted from dp once, when the class is loaded.
     */
    companion object {
        private val btnPaddingHorizontal = 10.getDp().toInt()
        private val btnPaddingVertical = 7.getDp().toInt()
        private val btnCornerRadius = 6.getDp().toInt()
    }
}
