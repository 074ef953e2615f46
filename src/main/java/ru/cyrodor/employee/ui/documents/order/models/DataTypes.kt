/*
 * Keys for DataForFields.parseSelectors, where only the first three select a list.
 */
package ru.cyrodor.employee.ui.documents.order.models

enum class DataTypes {
    COMPANY, RECEIVE_PLACES, PLACE_OF_PRESENTATION, DOCUMENT_DATE, COMMENT
}
