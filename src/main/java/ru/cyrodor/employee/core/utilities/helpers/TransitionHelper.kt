/*
 * Wraps up to five optional no-argument lambdas in a Transition.TransitionListener, so a caller
 * supplies only the events it handles; each callback runs its matching lambda and does nothing
 * when that lambda is null.
 */
package ru.cyrodor.employee.core.utilities.helpers

import androidx.transition.Transition

class TransitionHelper {
    /**
     * Each call builds a new listener object; the Transition argument is never passed on, so a
     * lambda that needs it must capture it itself.
     */
    fun createTransitionListener(actionOnStart: (() -> Unit)? = null,
                                 actionOnEnd: (() -> Unit)? = null,
                                 actionOnCancel: (() -> Unit)? = null,
                                 actionOnPause: (() -> Unit)? = null,
                                 actionOnResume: (() -> Unit)? = null): Transition.TransitionListener =
            object : Transition.TransitionListener {

                override fun onTransitionPause(transition: Transition) {
                    actionOnPause?.invoke()
                }

                override fun onTransitionResume(transition: Transition) {
                    actionOnResume?.invoke()
                }

                override fun onTransitionEnd(transition: Transition) {
                    actionOnEnd?.invoke()
                }

                override fun onTransitionCancel(transition: Transition) {
                    actionOnCancel?.invoke()
                }

                override fun onTransitionStart(transition: Transition) {
                    actionOnStart?.invoke()
                }
            }

}
