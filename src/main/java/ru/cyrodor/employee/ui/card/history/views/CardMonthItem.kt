/*
 * Wraps a YearMonth as a picker entry. Equality follows the date, and the label is the full month
 * name plus the year, with the first letter capitalised.
 */
package ru.cyrodor.employee.ui.card.history.views

import java.time.YearMonth

import ru.cyrodor.employee.core.utilities.firstCharCapitalize
import ru.cyrodor.employee.core.utilities.helpers.DateConverter

data class CardMonthItem(val date: YearMonth) {
	val dateString: String
		get() {
			val month = DateConverter.getFullMonthName(date)
			return "$month ${date.year}".firstCharCapitalize()
		}
}
