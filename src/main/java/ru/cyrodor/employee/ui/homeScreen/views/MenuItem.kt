/*
 * A card-shaped menu entry that inflates its own layout and takes its text, image and active flag
 * only from XML attributes, since its text and image setters are private. setActive is the single
 * switch for its look and behaviour: it sets the soonCardContainer visibility, background colour,
 * ripple, shadow and the enabled state together. The isActive field gates the notification dot, so
 * the dot can appear only on an active item.
 */
package ru.cyrodor.employee.ui.homeScreen.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ViewMenuItemBinding

class MenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Eager inflation in the editor preview, lazy inflation at runtime on the first read of
     * binding in init.
     */
    private val bindingDelegate: ViewBindingProperty<ViewGroup, ViewMenuItemBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty<ViewGroup, ViewMenuItemBinding>(
                ViewMenuItemBinding.inflate(LayoutInflater.from(context), this@MenuItem))
        } else {
            LazyViewBindingProperty<ViewGroup, ViewMenuItemBinding>(emptyVbCallback()) { _: ViewGroup ->
                ViewMenuItemBinding.inflate(LayoutInflater.from(context), this@MenuItem)
            }
        }

    private val binding by bindingDelegate
    private var isActive = false

    /**
     * Both colours are resolved once, against the context theme, on the first setActive call, then
     * reused on every later toggle.
     */
    private val activeColor: Int by lazy {
        ResourcesCompat.getColor(resources, R.color.menu_item_active_background, context.theme)
    }
    private val inactiveColor: Int by lazy {
        ResourcesCompat.getColor(resources, R.color.menu_item_inactive_background, context.theme)
    }

    init {
        // Настройка CardView
        radius = resources.getDimension(R.dimen.menu_button_radius)

        // Загрузка кастомных атрибутов
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.MenuItem, defStyleAttr, 0)
        val text = typedArray.getString(R.styleable.MenuItem_menu_item_text)
        val image = typedArray.getDrawable(R.styleable.MenuItem_menu_item_image)
        // A missing attribute means active.
        val active = typedArray.getBoolean(R.styleable.MenuItem_menu_item_is_active, true)
        typedArray.recycle()

        // Применение параметров
        setText(text)
        setImage(image)
        // Called last so that background, elevation and enabled state reflect the attribute.
        setActive(active)

        // Для предпросмотра
        if (isInEditMode) {
            // Hides the dot in the preview whatever visibility the layout gives it by default.
            setNotificationDotVisibility(false)
        }
    }

    /**
     * Устанавливает состояние активности элемента.
     * Управляет видимостью надписи "скоро", фоном и кликабельностью.
     */
    fun setActive(isActive: Boolean) {
        // The field is updated before anything else so that setNotificationDotVisibility reads the
        // new state.
        this.isActive = isActive
        // Going inactive hides the dot; going active does not show it again, so callers must
        // request it anew.
        if (!isActive) setNotificationDotVisibility(false)
        // Показываем/скрываем надпись "скоро"
        binding.soonCardContainer.visibility = if (isActive) View.GONE else View.VISIBLE

        // Устанавливаем фоновый цвет в зависимости от активности
        setCardBackgroundColor(if (isActive) activeColor else inactiveColor)

        // Устанавливаем ripple-эффект для активного состояния
        binding.layout.setBackgroundResource(
            if (isActive) R.drawable.light_ripple else android.R.color.transparent)

        // Устанавливаем высоту тени в зависимости от активности
        cardElevation = if (isActive) {
            // Active items get a shadow; inactive ones lie flat with zero elevation.
            resources.getDimension(R.dimen.menu_button_elevation)
        } else {
            0f
        }

        // Блокируем взаимодействие для неактивного состояния
        isEnabled = isActive
    }

    /**
     * Устанавливает текстовую метку.
     */
    private fun setText(text: String?) {
        binding.text.text = text
    }

    /**
     * Устанавливает изображение.
     */
    private fun setImage(drawable: Drawable?) {
        binding.image.setImageDrawable(drawable)
        binding.image.visibility = if (drawable != null) View.VISIBLE else View.GONE
    }

    fun setNotificationDotVisibility(useNotify: Boolean) {
        // Shown only when requested and the item is active; useNotify = true on an inactive item
        // gives GONE.
        binding.notify.visibility = if (useNotify && isActive) View.VISIBLE else View.GONE
    }
}
