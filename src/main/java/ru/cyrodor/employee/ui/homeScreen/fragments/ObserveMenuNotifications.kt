/*
 * Keeps the home screen menu's documents and hotline notification dots in step with a flow of
 * pending notification types, collecting only while the fragment's view lifecycle is at least in
 * the given state.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

private suspend fun observeMenuNotifications(
    fragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<List<HomeScreenNotificationType>>,
    homeScreen: HomeScreenFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect {
            // Any certificate-status type lights the documents dot, and any hotline response
            // lights the hotline dot; an empty list hides both.
            homeScreen.binding.homeScreenMenu.documents.setNotificationDotVisibility(
                it.any { type -> type.isCertStatus() }
            )
            homeScreen.binding.homeScreenMenu.hotline.setNotificationDotVisibility(
                it.any { type -> type is HomeScreenNotificationType.HotlineResponse }
            )
        }
    }
}
