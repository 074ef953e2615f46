/*
 * A button view with a shimmer effect, whose text, icon and colour style come from XML attributes
 * or from setters. The binding to its text and image children is created on first access, and the
 * init block triggers that when it applies the attributes. startLoading disables the view, which
 * setEnabled shows as a dimmed alpha, and runs the shimmer highlight; stopLoading halts the
 * shimmer and re-enables the view unless told not to. Each layout pass copies the icon's width
 * into the text's right padding.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.databinding.ViewButtonBinding

class ActionButton @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null,
	defStyleAttr: Int = 0, defStyleRes: Int = 0,
) : ShimmerFrameLayout(context, attrs, defStyleAttr, defStyleRes) {

	// Inflated right away in the layout editor, lazily otherwise
	private val binding: ViewButtonBinding by if (isInEditMode) {
		EagerViewBindingProperty<ViewGroup, ViewButtonBinding>(ViewButtonBinding.inflate(LayoutInflater.from(context), this))
	} else {
		LazyViewBindingProperty<ViewGroup, ViewButtonBinding>(emptyVbCallback()) { ViewButtonBinding.inflate(LayoutInflater.from(context), this) }
	}

	private var lastImageWidth = 0

	init {
		// Auto-start is off, so the highlight runs only between startLoading and stopLoading; a
		// base alpha of 1 keeps the content fully drawn while no highlight is sweeping.
		this.setShimmer(
			Shimmer.AlphaHighlightBuilder()
				.setBaseAlpha(1f)
				.setHighlightAlpha(0.3f)
				.setAutoStart(false)
				.setClipToChildren(true)
				.build()
		)

		// Values are read into locals before recycle, because the typed array must not be used
		// after it; button_type falls back to 0, the main style.
		context.obtainStyledAttributes(attrs, R.styleable.ActionButton, defStyleAttr, defStyleRes).apply {
			val textVal = getString(R.styleable.ActionButton_button_text)
			val imageVal = getDrawable(R.styleable.ActionButton_button_image)
			val type = getInt(R.styleable.ActionButton_button_type, 0)
			recycle()
			setText(textVal)
			setImage(imageVal)
			setType(type)
		}
	}

	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		alpha = if (enabled) 1f else 0.3f
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)

		// Only a changed width resets the padding: a 24 px icon gives 24 px of right padding once,
		// and a hidden icon measures 0 and clears the padding.
		if(lastImageWidth != binding.image.width) {
			// Compensate for the image
			lastImageWidth = binding.image.width
			binding.text.setPadding(
				binding.text.paddingLeft,
				binding.text.paddingTop,
				lastImageWidth,
				binding.text.paddingBottom
			)
		}
	}

	fun setText(text: String?) {
		binding.text.text = text
	}

	fun setText(@StringRes stringId: Int) {
		binding.text.text = resources.getString(stringId)
	}

	fun setImage(drawable: Drawable?) {
		binding.image.setImageDrawable(drawable)
		binding.image.isVisible = drawable != null
	}

	fun startLoading() {
		isEnabled = false
		this.showShimmer(true)
		startShimmer()
	}

	fun stopLoading(setEnabled: Boolean = true) {
		isEnabled = setEnabled
		stopShimmer()
		hideShimmer()
	}

	fun setType(type: Int) {
		// Only the outline types set a text colour; the other types keep the current colour, and
		// unknown codes change nothing.
		when (type) {
			ACTION_BUTTON_TYPE_MAIN ->  setBackgroundResource(R.drawable.button_background)
			ACTION_BUTTON_TYPE_OUTLINE -> {
				setBackgroundResource(R.drawable.button_outline_background)
				binding.text.setTextColor(context.getColorCompat(R.color.green_text))
			}
			ACTION_BUTTON_TYPE_NEGATIVE -> {
				setBackgroundResource(R.drawable.button_warning_background)
			}
			ACTION_BUTTON_TYPE_OUTLINE_NEGATIVE -> {
				setBackgroundResource(R.drawable.button_outline_background)
				binding.text.setTextColor(context.getColorCompat(R.color.loyal_red))
			}
		}
	}

	fun setSize(width: Int, height: Int) {
		 // This replaces any earlier layout params, so margins or gravity set before are dropped.
		 layoutParams = FrameLayout.LayoutParams(width, height)

	}
}
