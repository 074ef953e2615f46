/*
 * Pairs a document file with its display text; equality compares both fields.
 */
package ru.cyrodor.employee.ui.sharedOrders.model

import ru.cyrodor.employee.ui.core.models.DocumentFileI

data class DocumentFileDisplayModel(
    val displayText: String,
    val docFile: DocumentFileI
)
