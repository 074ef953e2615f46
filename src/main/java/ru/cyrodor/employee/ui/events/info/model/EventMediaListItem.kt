/*
 * Common shape for photo and video summary items, whose state defaults to LOADING.
 */
package ru.cyrodor.employee.ui.events.info.model

interface EventMediaListItem {

    val state: EventMediaState get() = EventMediaState.LOADING

    val type: EventMediaType

    val count: Int

    val imageUrl: String?
}
