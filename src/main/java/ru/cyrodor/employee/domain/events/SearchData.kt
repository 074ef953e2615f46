/*
 * Holds event search filters: a text query that defaults to empty, and optional start and end
 * dates that default to null.
 */
package ru.cyrodor.employee.domain.events

import java.time.LocalDate

data class SearchData(
    val query: String = "",
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null
)
