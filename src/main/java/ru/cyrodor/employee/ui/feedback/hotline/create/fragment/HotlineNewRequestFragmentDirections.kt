/*
 * Builds the navigation actions that leave the new hotline request screen. The request-info action
 * is a private data class that packs the request id and the fromHome flag into a Bundle under its
 * own action id. The rating and new-request actions are delegated to the graph-wide directions. In
 * every case fromHome defaults to false.
 */
package ru.cyrodor.employee.ui.feedback.hotline.create.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.HotlineNavGraphDirections
import ru.cyrodor.employee.R

class HotlineNewRequestFragmentDirections private constructor() {
    companion object {
        fun toHotlineRequestInfoFragment(
            requestId: Long,
            fromHome: Boolean = false
        ): NavDirections {
            return ToHotlineRequestInfoFragment(requestId, fromHome)
        }

        fun toHotlineRatingFragment(
            requestId: Long,
            fromHome: Boolean = false
        ): NavDirections {
            return HotlineNavGraphDirections.toHotlineRatingFragment(requestId, fromHome)
        }

        fun toHotlineNewRequestFragment(): NavDirections {
            return HotlineNavGraphDirections.toHotlineNewRequestFragment()
        }
    }

    private data class ToHotlineRequestInfoFragment(
        val requestId: Long,
        val fromHome: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.to_hotlineRequestInfoFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These key strings must match the argument names declared for the destination.
                result.putLong("requestId", this.requestId)
                result.putBoolean("fromHome", this.fromHome)
                return result
            }
    }
}
