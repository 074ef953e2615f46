package ru.cyrodor.employee.ui.events.list.fragment

import kotlinx.coroutines.flow.collectLatest

//собирает события из вью модели, обрабатывая только последнее
suspend fun EventsListFragment.collectEvents() {
    // collectLatest cancels handling of an earlier event as soon as a newer one arrives.
    viewModel.events.collectLatest { eventsHandler(it) }
}
