/*
 * Shows a row of short weekday names as a calendar header. setWeekDays fills the row with one
 * equal-width label per given day, in list order. In the layout editor it shows a week starting on
 * Monday.
 */
package ru.cyrodor.employee.ui.events.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.kizitonwose.calendar.core.daysOfWeek

import java.time.DayOfWeek
import java.time.format.TextStyle

import java.util.Locale

import ru.cyrodor.employee.databinding.ListItemWeekdayLegendBinding

class CalendarWeekDayLegend @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        // In edit mode it's nice to have a demo weekDaysList.
        if (isInEditMode) setWeekDays(daysOfWeek(DayOfWeek.MONDAY))
    }

    fun setWeekDays(daysOfWeek: List<DayOfWeek>) {
        // Clears old labels first so repeated calls replace the row instead of adding to it.
        removeAllViews()
        for (weekDay in daysOfWeek) {
            val view = ListItemWeekdayLegendBinding.inflate(LayoutInflater.from(context)).apply {
                root.text =
                    weekDay.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                // Zero width with weight 1 gives every label an equal share of the row's width.
                root.layoutParams =
                    LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.weight = 1f }
            }
            addView(view.root)
        }
    }
}
