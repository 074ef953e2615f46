/*
 * Holds the optional history filter criteria, where a null field means that criterion is unset.
 */
package ru.cyrodor.employee.ui.documents.history.model

data class Filter(
    val type: String? = null,
    val status: String? = null,
    val createdFromDate: String? = null,
    val createdToDate: String? = null
) {
    
    /**
     * True only when all four fields are null; an empty string still counts as set.
     */
    fun isEmpty(): Boolean {
        return when {
            type != null -> false
            status != null -> false
            createdFromDate != null -> false
            createdToDate != null -> false
            else -> true
        }
    }
}
