/*
 * Navigation targets from the hotline main screen. The first two are argument-free actions. The
 * last two hand off to graph-level directions with a request id and a fromHome flag.
 */
package ru.cyrodor.employee.ui.feedback.hotline

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.HotlineNavGraphDirections
import ru.cyrodor.employee.R

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class HotlineMainFragmentDirections private constructor() {

    companion object {
        fun toHotlineNewRequestFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_hotlineNewRequestFragment)

        fun toHotlineRequestsHistoryFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_hotlineRequestsHistoryFragment)

        /**
         * fromHome defaults to false, so calls from within the hotline screens can leave it out.
         */
        fun toHotlineRequestInfoFragment(requestId: Long, fromHome: Boolean = false): NavDirections =
            HotlineNavGraphDirections.toHotlineRequestInfoFragment(requestId, fromHome)

        fun toHotlineRatingFragment(requestId: Long, fromHome: Boolean = false): NavDirections =
            HotlineNavGraphDirections.toHotlineRatingFragment(requestId, fromHome)

    }
}
