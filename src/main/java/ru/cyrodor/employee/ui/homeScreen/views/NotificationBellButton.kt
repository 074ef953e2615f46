/*
 * A bell button built as a FrameLayout around an inflated card and image. Any click listener given
 * to it is attached to the card, and taps on the image are forwarded to the card, so one listener
 * serves both. The active flag from XML or setActive swaps the icon and background and turns
 * clickability on or off. The notification dot is set on its own, without regard to the active
 * state.
 */
package ru.cyrodor.employee.ui.homeScreen.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.databinding.ViewNotificationBellBinding

class NotificationBellButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init right after inflation; the overridden setOnClickListener depends on it.
     */
    private val binding: ViewNotificationBellBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewNotificationBellBinding.inflate(inflater, this)

        // Обработчик клика на изображение
        binding.image.setOnClickListener {
            // Forwards image taps so they trigger whatever listener the card holds.
            binding.card.performClick()
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotificationBellButton,
            defStyleAttr, 0)
        // A missing attribute means active.
        val isActive = typedArray.getBoolean(R.styleable.NotificationBellButton_is_active, true)
        typedArray.recycle()

        setActive(isActive)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener goes to the card, not to this FrameLayout itself; passing null clears the
        // card's listener.
        binding.card.setOnClickListener(listener)  // Передаем обработчик на CardView
    }

    // Метод для установки видимости точки уведомления
    fun setNotifyDotVisibility(visible: Boolean) {
        // Unlike the menu views, the dot here shows even when the button is inactive.
        binding.notifyDot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setActive(isActive: Boolean) {
        if (isActive) {
            binding.image.setImageDrawable(context.getDrawableCompat(R.drawable.notification_bell))
            binding.card.setCardBackgroundColor(context.getColorCompat(R.color.control_bg))
            // Clickability on the root and enabled state on the card and image are toggled
            // together, so both inner views stop reacting while inactive.
            isClickable = true
            binding.card.isEnabled = true
            binding.image.isEnabled = true
        } else {
            binding.image.setImageDrawable(context.getDrawableCompat(R.drawable.notification_bell_inactive))
            binding.card.setCardBackgroundColor(context.getColorCompat(android.R.color.transparent))
            isClickable = false
            binding.card.isEnabled = false
            binding.image.isEnabled = false
        }
    }

}
