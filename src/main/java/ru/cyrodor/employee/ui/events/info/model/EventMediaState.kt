/*
 * Two load states for a media list item: still loading or succeeded.
 */
package ru.cyrodor.employee.ui.events.info.model

enum class EventMediaState {
    LOADING,
    SUCCESS
}
