package ru.cyrodor.employee.core.utilities.helpers

import android.text.format.DateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

object BirthDateValidator {

    /**
     * DateTime pattern, according with user's system settings, returned via Android DateFormat
     */
    val userDatePattern by lazy {
        // Device-specific order and separators for year, month and day, from the yyyyMMdd
        // skeleton.
        DateFormat.getBestDateTimePattern(Locale.getDefault(), formatDateTemplate) ?: "dd.MM.yyyy"
    }

    /**
     * Use [userDatePattern] to get pattern according with user's system settings
     */
    private val userDateFormat: DateTimeFormatter by lazy {
        // Built once, so a later change of the device locale is not picked up.
        DateTimeFormatter.ofPattern(userDatePattern, Locale.getDefault())
    }

    const val formatDateTemplate = "yyyyMMdd"

    private const val minimumAvailableBirthYear = 1900

    /**
     * Validates birth date text parsed with the user's date pattern
     */
    fun isBirthDateValid(birthDateText: String?): Boolean {
        val date = parseBirthDate(birthDateText)
        return isBirthDateValid(date)
    }

    fun isBirthDateValid(birthDate: LocalDate?): Boolean {
        if (birthDate == null)
            return false

        // Today and future dates are rejected. The year 1900 itself is allowed.
        return birthDate.isBefore(LocalDate.now())
                && birthDate.year >= minimumAvailableBirthYear
    }

    /**
     * Parses date with pattern, according with user's system settings
     */
    fun parseBirthDate(birthDate: String?): LocalDate? {
        if (birthDate == null)
            return null

        return try {
            // Text that does not match the pattern exactly gives null rather than an exception.
            LocalDate.parse(birthDate, userDateFormat)
        } catch (e: DateTimeParseException) {
            null
        }
    }

}
