/*
 * Collects comment input effects with a CommentInputEffectCollector, tied to the fragment's view
 * lifecycle.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

suspend fun Fragment.observeCommentInputEffects(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    flow: Flow<SingleEvent<UiEffect>>,
    fragment: EventInfoFragment,
) {
    // Collection runs while the view lifecycle is at least the given state, STARTED by default,
    // and this call suspends until the view lifecycle is destroyed. Each restart builds a new
    // collector.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect(CommentInputEffectCollector(fragment))
    }
}
