/*
 * Pairs an integer title value with a float rating.
 */
package ru.cyrodor.employee.ui.events.info.model

data class RatingResult(
    val title: Int,
    val rating: Float
)
