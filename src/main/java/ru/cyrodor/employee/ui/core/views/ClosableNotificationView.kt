package ru.cyrodor.employee.ui.core.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.cardview.widget.CardView
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.databinding.ViewClosableNotificationBinding

/**
 * Card that slides in from above and fades out when its close button is tapped.
 */
class ClosableNotificationView
@JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

	// flow
	private val _viewState: MutableStateFlow<ViewState> =
		MutableStateFlow(ViewState.Hidden)
	// Becomes Visible as soon as the slide starts, and Hidden only when the fade has finished.
	val viewState: StateFlow<ViewState> =
		_viewState.asStateFlow()
	
	// type of the notification view
	private var type = 1

	// view binding, inflated right away in the layout editor, lazily otherwise
	private val binding: ViewClosableNotificationBinding by if (isInEditMode) {
		EagerViewBindingProperty<ViewGroup, ViewClosableNotificationBinding>(ViewClosableNotificationBinding.inflate(LayoutInflater.from(context), this))
	} else {
		LazyViewBindingProperty<ViewGroup, ViewClosableNotificationBinding>(emptyVbCallback()) { ViewClosableNotificationBinding.inflate(LayoutInflater.from(context), this) }
	}

	// transparent color
	private val transparent by lazy { context.getColorCompat(android.R.color.transparent) }

	// delay job for automatic disappearing of the notification
	var delayJob: Job? = null

	// onClick (listener) called when the cross button was clicked
	private var onClick: (() -> Unit)? = null

	// init block
	init {
		// Using binding here inflates the layout during construction. An unknown notif_type leaves
		// the default look in place.
		context.obtainStyledAttributes(attrs, R.styleable.ClosableNotificationView, defStyleAttr, 0).apply {
			type = getInt(R.styleable.ClosableNotificationView_notif_type, NOTIFICATION_TYPE_WARNING)
			setType(type)
			recycle()
		}
		// The caller's listener runs first, and then the view fades out.
		binding.ivCloseButton.setOnClickListener {
			onClick?.invoke()
			hideWithAnimation()
		}
		// The card itself stays transparent, and the visible color comes from the container's
		// drawable.
		setBackgroundColor(transparent)
	}
	
	// set text as the message of the notification
	fun setData(text: String) {
		binding.tvMessage.text = text
	}

	// show the view with slide down animation
	fun showWithSlideDown() {
		_viewState.value = ViewState.Visible
		this.visibility = VISIBLE
		slideDown()
	}

	// hide the view with hiding animation
	fun hideWithAnimation() {
		ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
			duration = animationDuration
			interpolator = AccelerateInterpolator()
			start()
			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) { }

				override fun onAnimationEnd(animation: Animator) {
					this@ClosableNotificationView.visibility = GONE
					// Alpha is reset to 1 once the view is gone, so the next showWithSlideDown is
					// visible without resetting it.
					this@ClosableNotificationView.alpha = 1f
					_viewState.value = ViewState.Hidden
				}

				override fun onAnimationCancel(animation: Animator) { }

				override fun onAnimationRepeat(animation: Animator) { }

			})
		}
	}

	// set type of the notification windows
	// (now it can be just warning or simply
	// information) the default type is @see NOTIFICATION_TYPE_WARNING
	fun setType(type: Int) {
		// Values other than NOTIFICATION_TYPE_INFO and NOTIFICATION_TYPE_WARNING leave the
		// appearance unchanged.
		when (type) {
			NOTIFICATION_TYPE_INFO -> {
				binding.container.setBackgroundResource(R.drawable.bg_phonebook_total_contacts)
				binding.tvMessage.textAlignment = TEXT_ALIGNMENT_CENTER
			}
			NOTIFICATION_TYPE_WARNING -> {
				binding.container.setBackgroundResource(R.drawable.button_warning_background_default)
				binding.tvMessage.textAlignment = TEXT_ALIGNMENT_TEXT_START
			}
		}
	}

	// slide down animation
	private fun slideDown() {
		// Moves from 500px above the resting position down to 0 over 200 ms.
		ObjectAnimator.ofFloat(this, "translationY", startPosition, 0f).apply {
			duration = animationDuration
			interpolator = DecelerateInterpolator()
			start()
		}
	}
	
	fun setOnCloseClickListener(onClick: () -> Unit) {
		this.onClick = onClick
	}
	
	companion object {
		// startPosition for the sliding down animation
		private const val startPosition = -500f
		// animationDuration for slide down or hide with animation
		private const val animationDuration = 200L
	}
}
