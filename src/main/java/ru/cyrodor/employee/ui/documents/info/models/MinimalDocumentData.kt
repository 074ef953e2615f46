package ru.cyrodor.employee.ui.documents.info.models

import ru.cyrodor.employee.data.documents.dto.OrderType

/**
 * The order an info screen shows: its id and its type.
 */
data class MinimalDocumentData(
    val id: String,
    val type: OrderType
)
