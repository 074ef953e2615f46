/*
 * Wraps a year-month with a locale, Russian by default, and formats it either by a date pattern or
 * as a capitalized month name followed by the year.
 */
package ru.cyrodor.employee.ui.payslip.model

import java.time.YearMonth
import java.time.format.DateTimeFormatter

import java.util.Locale

import ru.cyrodor.employee.core.utilities.firstCharCapitalize
import ru.cyrodor.employee.core.utilities.helpers.DateConverter

data class PayslipPeriodData(
    val date: YearMonth,
    private val locale: Locale = Locale("ru", "RU")
){
    companion object{
        /**
         * For March 2024, DTO_DATE_PATTERN gives "2024/03" and FILE_DATE_PATTERN gives "03.2024".
         */
        const val DTO_DATE_PATTERN = "yyyy/MM"
        const val FILE_DATE_PATTERN = "MM.yyyy"
    }

    fun getYearMonthString(pattern: String = DTO_DATE_PATTERN): String{
        val formatter = DateTimeFormatter.ofPattern(pattern)
        return date.format(formatter)
    }

    fun getDisplayString(delimiter: String = ""): String{
        // The month name has its first character capitalized, then come the delimiter, a space and
        // the year: with "," this gives "<Month>, 2024", and with the default it gives "<Month>
        // 2024".
        return date.run {  DateConverter.getFullMonthName(this, locale).firstCharCapitalize() +
                "$delimiter ${this.year}"
        }
    }
}
