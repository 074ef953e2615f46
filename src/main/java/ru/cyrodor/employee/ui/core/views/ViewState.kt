/*
 * Sealed pair of singleton states, Hidden and Visible, for a view.
 */
package ru.cyrodor.employee.ui.core.views

sealed class ViewState {

    object Hidden : ViewState()
    object Visible : ViewState()
}
