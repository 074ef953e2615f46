/*
 * Builds the navigation requests that lead from the beginner screen to the web view screen, each
 * carrying the page address under the argument key "link". Callers use the two factory functions.
 * The request classes are private, so only the NavDirections type is visible.
 */
package ru.cyrodor.employee.ui.beginner.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.R

/**
 * The private constructor leaves only the companion functions for use.
 */
class BeginnerFragmentDirections private constructor() {
    private data class ToWebviewFragment(
        val link: String
    ) : NavDirections {
        override val actionId: Int = R.id.toWebviewFragment

        override val arguments: Bundle
            get() {
                // Builds a fresh Bundle on each read, so changes a caller makes to one result do
                // not reach the next.
                val result = Bundle()
                result.putString("link", this.link)
                return result
            }
    }

    /**
     * Same argument as ToWebviewFragment; the action also pops beginnerFragment off the back stack.
     */
    private data class ToWebviewFragmentPopBackstack(
        val link: String
    ) : NavDirections {
        override val actionId: Int = R.id.toWebviewFragmentPopBackstack

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("link", this.link)
                return result
            }
    }

    companion object {
        fun toWebviewFragment(link: String): NavDirections = ToWebviewFragment(link)

        fun toWebviewFragmentPopBackstack(link: String): NavDirections =
            ToWebviewFragmentPopBackstack(link)
    }
}
