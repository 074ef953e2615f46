/*
 * A frame that inflates a card holding an image, takes the image's drawable and tint from XML, and
 * keeps the card round whenever it is laid out square.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import ru.cyrodor.employee.R

class CircleImageButton @JvmOverloads constructor(
	context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

	private val image: ImageView

	init {
		inflate(context, R.layout.view_circle_image_button, this)

		image = findViewById(R.id.circle_image_button_image)

		context.obtainStyledAttributes(attrs, R.styleable.CircleImageButton, defStyleAttr, 0).apply {
			val drawable = getDrawable(R.styleable.CircleImageButton_circle_image_button_image)
			val tintColor = getColor(R.styleable.CircleImageButton_circle_image_tint, Color.WHITE)

			recycle()

			// White is also the fallback, so only a non-white tint is applied; otherwise the
			// drawable keeps its own colours.
			if (tintColor != Color.WHITE) {
				setImageTint(tintColor)
			}
			image.setImageDrawable(drawable)
		}

		// Taps on the image are forwarded to this view's own click handling.
		image.setOnClickListener {
			performClick()
		}
	}
	fun setImageTint(color: Int) {
		image.imageTintList = ColorStateList.valueOf(color)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		val circleImageCardView = findViewById<CardView>(R.id.circle_image_card_view)
		// A square size gives a radius of half the side, so 48 by 48 yields radius 24 and a
		// circle; any other shape uses the fixed default dimension.
		circleImageCardView.radius = if (w == h) (w / 2).toFloat() else resources.getDimension(R.dimen.circle_image_button_default_radius)
	}
}
