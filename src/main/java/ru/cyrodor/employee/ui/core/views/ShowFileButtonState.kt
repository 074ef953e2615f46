/*
 * Enumerates three states for a show-file button: loading, visible and invisible.
 */
package ru.cyrodor.employee.ui.core.views

enum class ShowFileButtonState {
    LOADING,
    VISIBLE,
    INVISIBLE,
}
