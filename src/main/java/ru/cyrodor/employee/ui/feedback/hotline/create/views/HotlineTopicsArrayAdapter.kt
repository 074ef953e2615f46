/*
 * Feeds hotline topics to a dropdown text field, showing each topic's text and replacing the
 * default filter so that typing never narrows the list.
 */
package ru.cyrodor.employee.ui.feedback.hotline.create.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineTopic

/**
 * Shows each topic by its text. The filter keeps every topic whatever is typed, so the dropdown
 * always lists all of them.
 */
class HotlineTopicsArrayAdapter(
    context: Context
) : ArrayAdapter<HotlineTopic>(context, android.R.layout.simple_dropdown_item_1line) {

    private val allTopicsFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Reads the adapter's current items by position and skips null entries; the constraint
            // is ignored.
            val topics = (0 until count).mapNotNull { getItem(it) }
            return FilterResults().apply {
                values = topics
                count = topics.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The results are not applied; the adapter only redraws its unchanged items.
            notifyDataSetChanged()
        }

        // Gives the text that a chosen topic places in the field; values that are not a
        // HotlineTopic give no topic text.
        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? HotlineTopic)?.text ?: ""
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also { setTopicText(it, position) }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).also { setTopicText(it, position) }

    override fun getFilter(): Filter = allTopicsFilter

    /**
     * Used for both the field and the dropdown rows, so each shows the topic's text rather than
     * what super set; views that are not a TextView are left as they are.
     */
    private fun setTopicText(view: View, position: Int) {
        (view as? TextView)?.text = getItem(position)?.text
    }
}
