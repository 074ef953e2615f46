/*
 * Wraps a calendar month header. Its init turns off all-caps and adds a top margin, then
 * setMonthTitle writes the uppercased month name and the year, tinting only the year.
 */
package ru.cyrodor.employee.ui.events.list.calendar

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.view.updateLayoutParams
import com.kizitonwose.calendar.view.ViewContainer
import java.time.YearMonth
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.databinding.ListItemHeaderBinding

class MonthViewContainer(view: View) : ViewContainer(view) {
    private val monthBinding = ListItemHeaderBinding.bind(view)

    init {
        monthBinding.title.isAllCaps = false
        // The cast assumes the header's parent is a LinearLayout; any other parent's params make
        // it fail.
        monthBinding.root.updateLayoutParams<LinearLayout.LayoutParams> {
            topMargin = getDp(22).toInt()
        }
    }

    fun setMonthTitle(yearMonth: YearMonth, @ColorInt textColor: Int) {
        val str = SpannableStringBuilder()
        str.apply {
            append(with(DateConverter) { yearMonth.getFullMonthName() }.uppercase())
            append(" ")
            // Only the year part is colored
            val start = length
            append(yearMonth.year.toString())
            // The span runs from the year's first character to the end. For a five-letter month,
            // the year starts at offset 6 and ends at 10.
            setSpan(
                ForegroundColorSpan(textColor),
                start,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        monthBinding.title.text = SpannedString(str)
    }
}
