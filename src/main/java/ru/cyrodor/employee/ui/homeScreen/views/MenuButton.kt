/*
 * A card-shaped button that inflates its own layout, reads text, image and an active flag from XML
 * attributes, and applies them through the same public setters that code can call later. The
 * binding is created eagerly in the layout editor preview and lazily at runtime. The isActive
 * field links setActive and setNotificationDotVisibility: the dot can only be shown while the
 * button is active, and going inactive hides it.
 */
package ru.cyrodor.employee.ui.homeScreen.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.databinding.ViewMenuButtonBinding

class MenuButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * In edit mode the layout is inflated at once so the preview renders; at runtime inflation
     * waits until binding is first read, which is the setText call in init.
     */
    private val bindingDelegate: ViewBindingProperty<ViewGroup, ViewMenuButtonBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty<ViewGroup, ViewMenuButtonBinding>(
                ViewMenuButtonBinding.inflate(LayoutInflater.from(context), this@MenuButton))
        } else {
            LazyViewBindingProperty<ViewGroup, ViewMenuButtonBinding>(emptyVbCallback()) { _: ViewGroup ->
                ViewMenuButtonBinding.inflate(LayoutInflater.from(context), this@MenuButton)
            }
        }

    private val binding by bindingDelegate
    /**
     * False until init calls setActive; setNotificationDotVisibility reads it to decide whether
     * the dot may be shown.
     */
    private var isActive = false

    init {
        setCardBackgroundColor(context.getColorCompat(R.color.control_bg))
        cardElevation = resources.getDimension(R.dimen.menu_button_elevation)
        radius = resources.getDimension(R.dimen.menu_button_radius)

        // Анализ атрибутов
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuButton,
            defStyleAttr, 0)
        val text = typedArray.getString(R.styleable.MenuButton_menu_button_text)
        val image = typedArray.getDrawable(R.styleable.MenuButton_menu_button_image)
        // A missing attribute means active. This local shadows the field, which is only set inside
        // setActive.
        val isActive = typedArray.getBoolean(R.styleable.MenuButton_menu_button_is_active, true)
        typedArray.recycle()

        // Применение атрибутов
        setText(text)
        setImage(image)
        setActive(isActive)
    }

    fun setActive(active: Boolean) {
        isActive = active
        // soonCard is shown only while the button is inactive.
        binding.soonCard.setVisibility(if (active) View.GONE else View.VISIBLE)
        if (active)
            binding.layout.setBackgroundResource(R.drawable.light_ripple)
        else
            setNotificationDotVisibility(false)
    }

    fun setText(text: String?) {
        binding.text.text = text
    }

    fun setImage(drawable: Drawable?) {
        binding.image.setImageDrawable(drawable)
        // A null drawable makes the image GONE so it takes no layout space.
        binding.image.visibility = if (drawable != null) View.VISIBLE else View.GONE
    }

    fun setSize(width: Int, height: Int) {
        // Replaces any existing layout params with new FrameLayout params, so earlier margins are
        // lost.
        layoutParams = FrameLayout.LayoutParams(width, height)
    }

    fun setBackground(bgResId: Int) {
        // Elevation is zeroed so no card shadow is drawn under the new background resource.
        elevation = 0f
        setBackgroundResource(bgResId)
    }

    fun setNotificationDotVisibility(visible: Boolean) {
        // Shown only when both are true; for example, visible = true on an inactive button still
        // gives GONE.
        binding.notify.visibility = if (visible && isActive) View.VISIBLE else View.GONE
    }
}
