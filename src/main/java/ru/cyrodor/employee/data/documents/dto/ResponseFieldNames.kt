/*
 * Gathers the JSON keys of the Specifications fields as constants that match the names in its
 * @Json annotations exactly.
 */
package ru.cyrodor.employee.data.documents.dto

object ResponseFieldNames {
	const val COMPANY: String = "company"
	const val PLACE_TO_RECEIVE: String = "place_to_receive"
	const val YEAR_START: String = "year_start"
	const val YEAR_END: String = "year_end"
	const val DATE_START: String = "date_start"
	const val DATE_END: String = "date_end"
	const val PLACE_OF_PRESENTATION: String = "place_of_presentation"
}
