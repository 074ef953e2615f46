/*
 * Holds the option lists, dates, title and description that an order form is filled from. The
 * companion's from builds it from a result DTO, replacing missing lists with empty ones and
 * missing dates with today's date. The three parse methods each take an enum key and return the
 * matching list or date.
 */
package ru.cyrodor.employee.ui.documents.order.models

import java.time.LocalDate

import ru.cyrodor.employee.data.documents.dto.DataForFieldsResultDto
import ru.cyrodor.employee.data.documents.dto.KeyValue

data class DataForFields(
    val company: List<KeyValue>,
    val receivePlaces: List<KeyValue>,
    val startYear: List<KeyValue>,
    val endYear: List<KeyValue>,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val title: String,
    val description: String,
    val placeOfPresentation: List<KeyValue>,
) {

    /**
     * Only COMPANY, RECEIVE_PLACES and PLACE_OF_PRESENTATION map to stored lists; DOCUMENT_DATE
     * and COMMENT fall to the else branch and get an empty list.
     */
    fun parseSelectors(type: DataTypes) = when (type) {
        DataTypes.RECEIVE_PLACES -> receivePlaces
        DataTypes.PLACE_OF_PRESENTATION -> placeOfPresentation
        DataTypes.COMPANY -> company
        else -> emptyList()
    }

    /**
     * Returns a new list ordered by each entry's title, so the stored year list keeps its original
     * order.
     */
    fun parseDateSelectors(type: YearDateTypes) = when (type) {
        YearDateTypes.END_YEAR -> endYear
        YearDateTypes.START_YEAR -> startYear
    }.sortedBy { it.title }

    fun parseDate(type: DateTypes) = when (type) {
        DateTypes.START_DATE -> startDate
        DateTypes.END_DATE -> endDate
    }

    companion object {
        /**
         * receivePlace is passed through as is, while every other list gets an empty fallback.
         * Either date falls back to LocalDate.now() at the moment from runs.
         */
        fun from(data: DataForFieldsResultDto) = DataForFields(
            company = data.specifications.company ?: emptyList(),
            receivePlaces = data.specifications.receivePlace,
            startYear = data.specifications.startYear ?: emptyList(),
            endYear = data.specifications.endYear ?: emptyList(),
            startDate = data.specifications.startDate?.toLocalDate() ?: LocalDate.now(),
            endDate = data.specifications.endDate?.toLocalDate() ?: LocalDate.now(),
            title = data.title,
            description = data.description,
            placeOfPresentation = data.specifications.placeOfPresentation ?: emptyList(),
        )
    }
}
