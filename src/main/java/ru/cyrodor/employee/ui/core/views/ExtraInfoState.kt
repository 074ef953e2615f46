package ru.cyrodor.employee.ui.core.views

/**
 * Display states of an extra info block. Only the values are defined here.
 */
enum class ExtraInfoState {
	EXPANDED,
	
	// Expanded but with gradient
	COLLAPSED,
	
	// Expanded but without gradient
	FULL_TEXT,
	
	// Extra info is empty
	GONE
}
