/*
 * Gives each grid position a span width from the attached adapter's view type and the current
 * screen orientation.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import android.content.res.Configuration

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.employee.R

class MenuSpanSizeLookup(
    private val recyclerView: RecyclerView
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val viewType = recyclerView.adapter?.getItemViewType(position)
        val isLandscapeOrientation =
            recyclerView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Menu buttons take one span, and history buttons take two, or four in landscape. For
        // example, a landscape history item returns 4. Other view types, or no adapter at all,
        // give 0.
        return when (viewType) {
            R.id.privileges_menu_button_list_item -> 1
            R.id.privileges_history_button_list_item -> if (isLandscapeOrientation) 4 else 2
            else -> 0
        }
    }
}
