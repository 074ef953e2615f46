/*
 * Dropdown field that lists a fixed set of values. A subclass supplies the adapter,
 * createDropDownAdapter fills and attaches it, and focusing the field shows the list. Because
 * enoughToFilter always returns true, filtering still runs when the text is empty, so the dropdown
 * can open.
 */
package ru.cyrodor.employee.ui.feedback.core.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * Обертка над [android.widget.AutoCompleteTextView] для отображения списка значений.
 */
abstract class FeedbackSpinner<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatAutoCompleteTextView(context, attrs) {
    /**
     * Last list passed to createDropDownAdapter; empty until the first call.
     */
    private var _items: List<T> = emptyList()
    val items get() = _items

    private var _adapter: ArrayAdapter<T>? = null

    val customAdapter: ArrayAdapter<T>?
        get() = _adapter

    /**
     * Создание кастомного адаптера списка элкментов дропдауна.
     */
    abstract fun createCustomAdapter(): ArrayAdapter<T>

    override fun enoughToFilter(): Boolean = true

    /**
     * При получении фокуса отображается текущий список значений.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // adapter stays null until createDropDownAdapter runs, so focusing earlier shows nothing.
        if (focused && adapter != null) {
            performFiltering(text, 0)
        }
    }

    /**
     * Заполнение списка значений.
     */
    fun createDropDownAdapter(values: List<T>) {
        _items = values
        // Each call builds a new adapter that replaces the previous one.
        val adapter = createCustomAdapter().apply {
            addAll(values)
        }
        setAdapter(adapter)
        _adapter = adapter
    }
}
