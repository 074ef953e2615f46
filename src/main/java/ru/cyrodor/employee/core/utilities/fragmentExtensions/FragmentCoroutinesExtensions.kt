/*
 * Runs fragment work in coroutines tied to the fragment's view lifecycle, not the fragment's own.
 * Each function launches on viewLifecycleOwner.lifecycleScope and then calls repeatOnLifecycle, so
 * its block starts when the view reaches the given state, is cancelled when the view falls below
 * it, and starts again when the view returns. The launch functions return the outer Job, while the
 * observe functions collect a flow the same way and return nothing. Call them only while the view
 * exists, such as in onViewCreated, because viewLifecycleOwner throws before onCreateView and
 * after onDestroyView.
 */
package ru.cyrodor.employee.core.utilities.fragmentExtensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@JvmName("launchRepeatingWhen")
fun Fragment.launchRepeatingWhen(
    state: Lifecycle.State,
    action: suspend CoroutineScope.() -> Unit
): Job {
    // The Job completes only when the view is destroyed, since repeatOnLifecycle suspends until
    // then, and cancelling it stops any later restarts.
    return viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            action()
        }
    }
}

/*
* Repeat on lifecycle and perform given action when fragment created
* */
@JvmName("launchWhenCreated")
fun Fragment.launchWhenCreated(
    action: suspend CoroutineScope.() -> Unit
): Job {
    return viewLifecycleOwner.lifecycleScope.launch {
        // The view lifecycle drops below CREATED only when it is destroyed, so this block normally
        // runs once per view.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            action()
        }
    }
}

/*
* Repeat on lifecycle and perform given action when fragment started
* */
@JvmName("launchWhenStarted")
fun Fragment.launchWhenStarted(
    action: suspend CoroutineScope.() -> Unit
): Job {
    return viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            action()
        }
    }
}

/*
* Repeat on lifecycle and perform given action when fragment resumed
* */
@JvmName("launchWhenResumed")
fun Fragment.launchWhenResumed(
    action: suspend CoroutineScope.() -> Unit
): Job {
    return viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            action()
        }
    }
}

@JvmName("observeOnCreated")
fun<T> Fragment.observeOnCreated(flow: Flow<T>, action: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // Each restart calls collect again, so a cold flow runs again from its start.
            flow.collect {
                action.invoke(it)
            }
        }
    }
}

@JvmName("observeOnStarted")
fun<T> Fragment.observeOnStarted(flow: Flow<T>, action: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Collection is cancelled at onStop and begins again at the next onStart.
            flow.collect {
                action.invoke(it)
            }
        }
    }
}

@JvmName("observeOnResumed")
fun<T> Fragment.observeOnResumed(flow: Flow<T>, action: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Collection stops at every onPause, so the action sees only values emitted while the
            // view is resumed.
            flow.collect {
                action.invoke(it)
            }
        }
    }
}
