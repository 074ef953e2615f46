/*
 * Feeds story pages from a flow into the home screen's stories list while the view is at least in
 * the given state, hiding the list whenever the pages are empty.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.domain.stories.model.StoryPage
import ru.cyrodor.employee.ui.homeScreen.adapter.StoryPreviewBindingItem

private suspend fun observeStories(
    fragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<List<StoryPage>>,
    homeScreen: HomeScreenFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect { newItems ->
            homeScreen.binding.storiesList.isVisible = newItems.isNotEmpty()
            // Each page is wrapped as a preview item and diffed against the adapter's current
            // items, so only changed rows are updated.
            FastAdapterDiffUtil[homeScreen.adapter] =
                homeScreen.adapter.intercept(newItems.map { StoryPreviewBindingItem(it) })
        }
    }
}
