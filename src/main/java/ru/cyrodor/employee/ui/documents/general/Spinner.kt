/*
 * Provides a dropdown field built on an auto-complete text view. It reads an end icon and an
 * optional linked text view from XML attributes, and sends its text to that linked view when the
 * view is found. createDropDownAdapter stores the items and installs the adapter. Each focus gain
 * then refilters with the current text, and enoughToFilter always returns true, so any length
 * qualifies.
 */
package ru.cyrodor.employee.ui.documents.general

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat

class Spinner @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null
) : AppCompatAutoCompleteTextView(context, attrs) {

    /**
     * Holds the last list passed to createDropDownAdapter. It is read-only outside the class.
     */
    var items: List<String> = emptyList()
        private set

    private val customTextViewId: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.Spinner)
        // Defaults to 0 when the attribute is absent.
        customTextViewId = a.getResourceId(R.styleable.Spinner_custom_textview, 0)
        // -1 marks an absent end image, so the icon is set only for a real resource id.
        val endImageRes = a.getResourceId(R.styleable.Spinner_end_image, -1)
        if (endImageRes > -1) setEndImage(context.getDrawableCompat(endImageRes))
        // Both attributes are read before recycling. The typed array must not be touched
        // afterwards.
        a.recycle()
    }

    // Optional text view looked up three levels up in the enclosing layout
    private val customTextView: TextView?
        get() = (parent?.parent?.parent as? ViewGroup)?.findViewById(customTextViewId)

    /**
     * Text goes to the linked view when the lookup finds one; otherwise this view shows it.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        customTextView?.apply {
            setText(text, type)
        } ?: super.setText(text, type)
    }

    /**
     * Mirrors setText: returns the linked view's editable text if present, else this view's own.
     */
    fun getCustomText(): Editable {
        return customTextView?.editableText ?: super.getText()
    }

    fun setEndImage(image: Drawable?) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, image, null)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused && adapter != null) {
            // Refilters the adapter with the current text each time the field gains focus.
            performFiltering(text, 0)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled fields are dimmed to 40% opacity.
        alpha = if (enabled) 1f else 0.4f
    }

    fun createDropDownAdapter(values: List<String>) {
        items = values
        setAdapter(
            ArrayAdapter(
                context,
                R.layout.dropdown_item_two_pit_standard,
                R.id.text1,
                values
            )
        )
    }

    /**
     * Returning true lets filtering start at any text length, zero included.
     */
    override fun enoughToFilter(): Boolean {
        return true
    }
}
