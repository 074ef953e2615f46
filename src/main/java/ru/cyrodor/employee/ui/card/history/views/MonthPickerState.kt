/*
 * Input to setState: the months to show and an optional month to select.
 */
package ru.cyrodor.employee.ui.card.history.views

data class MonthPickerState(
		val selected: CardMonthItem?,
		val items: List<CardMonthItem>,
)
