/*
 * Wraps one calendar day cell and reports taps on its day text as a date, ignoring days outside
 * the displayed month.
 */
package ru.cyrodor.employee.ui.events.list.calendar

import android.view.View
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.ViewContainer
import java.time.LocalDate
import ru.cyrodor.employee.databinding.ListItemCalendarDayBinding

class DayViewContainer(view: View, onDateClickListener: (LocalDate) -> Unit) :
    ViewContainer(view) {
    /**
     * Must be set before the first tap, or the click handler throws when it reads it.
     */
    lateinit var day: CalendarDay
    val dayBinding = ListItemCalendarDayBinding.bind(view)

    init {
        dayBinding.dayTv.setOnClickListener {
            if (day.position == DayPosition.MonthDate) onDateClickListener(day.date)
        }
    }
}
