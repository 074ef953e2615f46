package ru.cyrodor.employee.ui.documents.order.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import ru.cyrodor.employee.ui.documents.order.models.ValidValue

/**
 * Базовый класс для кастомного виджета со своей валидацией и спрятанным внутри viewBinding
 *
 * @param Binding Класс вью-биндинга
 * @param Value Выходное валидное значение
 */
abstract class ValidatingView<Binding : ViewBinding, Value : ValidValue> @JvmOverloads constructor(
    context: Context,
    private val onValidChanged: (Value) -> Unit,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Первоначальные данные
     */
    abstract val initValue: Value

    /**
     * Валидация
     */
    abstract fun Binding.isValid(): Boolean

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Sends the initial value on every attach, so the owner gets a state before any user
        // change; reattaching resends it rather than the latest one.
        onValidChanged(initValue)
    }
}
