/*
 * Topic picker for hotline requests, built on the shared feedback spinner. Selecting by index
 * first writes that topic's text into the field, then runs the base selection.
 */
package ru.cyrodor.employee.ui.feedback.hotline.create.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineTopic
import ru.cyrodor.employee.ui.feedback.core.views.FeedbackSpinner

class HotlineTopicsSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FeedbackSpinner<HotlineTopic>(context, attrs) {

    override fun createCustomAdapter(): ArrayAdapter<HotlineTopic> {
        return HotlineTopicsArrayAdapter(context)
    }

    override fun setSelection(index: Int) {
        // With no adapter, the text stays unchanged and only the base selection runs.
        val item = customAdapter?.getItem(index)
        item?.let {
            setText(it.text, false)
        }
        super.setSelection(index)
    }

}
