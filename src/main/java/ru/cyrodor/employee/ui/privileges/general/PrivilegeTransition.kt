/*
 * Switches one scene root between a header layout and a search layout using androidx transition
 * scenes. The constructor builds both scenes once from the two bindings' root views, and a private
 * TransitionManager stores the transition used to enter each scene. A caller first registers a
 * transition with setToSearch or setToHeader, then animates with goToSearch or goToHeader;
 * enterSearch and enterHeader swap the layout without animation. After clearScenes drops the
 * manager and both scenes, every other method does nothing, since each goes through a null-safe
 * call.
 */
package ru.cyrodor.employee.ui.privileges.general

import android.view.ViewGroup
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewbinding.ViewBinding

internal class PrivilegeTransition (
    sceneRoot: ViewGroup,
    headerBinding: ViewBinding,
    searchBinding: ViewBinding
) {
    /**
     * Nullable only so that clearScenes can release it.
     */
    private var transitionManager: TransitionManager? = TransitionManager()
    private var headerScene: Scene? = Scene(sceneRoot, headerBinding.root)
    private var searchScene: Scene? = Scene(sceneRoot, searchBinding.root)

    fun setToSearch(
        actionOnStart: (() -> Unit)? = null,
        actionOnEnd: (() -> Unit)? = null,
        actionOnCancel: (() -> Unit)? = null,
        actionOnPause: (() -> Unit)? = null,
        actionOnResume: (() -> Unit)? = null,
        transitionSet: TransitionSet? = null
    ) {
        // The chained calls bind tighter than ?:, so a caller-supplied set is used as given. The
        // Fade and the 300 ms duration apply only to the default set.
        val set = transitionSet ?: TransitionSet()
            .addTransition(Fade())
            .setDuration(300)
        // addListener changes the set itself, so a set that is passed in twice ends up carrying
        // both listeners.
        searchScene?.let { scene ->
            transitionManager?.setTransition(
                scene,
                set.addListener(object : Transition.TransitionListener {
                    // Each callback only forwards to its matching optional lambda, so a null
                    // lambda makes that event a no-op.
                    override fun onTransitionStart(transition: Transition) {
                        actionOnStart?.invoke()
                    }
                    override fun onTransitionEnd(transition: Transition) {
                        actionOnEnd?.invoke()
                    }
                    override fun onTransitionCancel(transition: Transition) {
                        actionOnCancel?.invoke()
                    }
                    override fun onTransitionPause(transition: Transition) {
                        actionOnPause?.invoke()
                    }
                    override fun onTransitionResume(transition: Transition) {
                        actionOnResume?.invoke()
                    }
                })
            )
        }
    }

    /**
     * Uses the transition that setToSearch stored for this scene; without that call,
     * TransitionManager falls back to its default transition.
     */
    fun goToSearch() {
        searchScene?.let { scene ->
            transitionManager?.transitionTo(scene)
        }
    }

    /**
     * Scene.enter replaces the scene root's content at once, with no transition and no listener
     * callbacks.
     */
    fun enterSearch() {
        searchScene?.enter()
    }

    /**
     * Mirrors setToSearch for the header scene. Transitions are stored per scene, so header and
     * search can use different sets and callbacks.
     */
    fun setToHeader(
        actionOnStart: (() -> Unit)? = null,
        actionOnEnd: (() -> Unit)? = null,
        actionOnCancel: (() -> Unit)? = null,
        actionOnPause: (() -> Unit)? = null,
        actionOnResume: (() -> Unit)? = null,
        transitionSet: TransitionSet? = null
    ) {
        val set = transitionSet ?: TransitionSet()
            .addTransition(Fade())
            .setDuration(300)
        headerScene?.let { scene ->
            transitionManager?.setTransition(
                scene,
                set.addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {
                        actionOnStart?.invoke()
                    }
                    override fun onTransitionEnd(transition: Transition) {
                        actionOnEnd?.invoke()
                    }
                    override fun onTransitionCancel(transition: Transition) {
                        actionOnCancel?.invoke()
                    }
                    override fun onTransitionPause(transition: Transition) {
                        actionOnPause?.invoke()
                    }
                    override fun onTransitionResume(transition: Transition) {
                        actionOnResume?.invoke()
                    }
                })
            )
        }
    }

    /**
     * Animates with the transition that setToHeader stored, or with the manager's default if none
     * was set.
     */
    fun goToHeader() {
        headerScene?.let { scene ->
            transitionManager?.transitionTo(scene)
        }
    }

    fun enterHeader() {
        headerScene?.enter()
    }

    /**
     * Drops all three references so the scenes stop holding the scene root and binding views.
     * Nothing restores them, so the object cannot be used again.
     */
    fun clearScenes() {
        transitionManager = null
        headerScene = null
        searchScene = null
    }
}
