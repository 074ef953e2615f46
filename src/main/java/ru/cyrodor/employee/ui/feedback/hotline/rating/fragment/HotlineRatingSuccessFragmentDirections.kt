/*
 * Exposes the actions reachable from the success screen, each delegating to
 * HotlineNavGraphDirections. When callers omit fromHome it is false, the same as the rating
 * screen's argument default.
 */
package ru.cyrodor.employee.ui.feedback.hotline.rating.fragment

import androidx.navigation.NavDirections
import ru.cyrodor.employee.HotlineNavGraphDirections

class HotlineRatingSuccessFragmentDirections private constructor() {
  companion object {
    fun toHotlineRequestInfoFragment(requestId: Long, fromHome: Boolean = false):
        NavDirections = HotlineNavGraphDirections.toHotlineRequestInfoFragment(requestId,
        fromHome)

    fun toHotlineRatingFragment(requestId: Long, fromHome: Boolean = false): NavDirections =
        HotlineNavGraphDirections.toHotlineRatingFragment(requestId, fromHome)

    fun toHotlineNewRequestFragment(): NavDirections =
        HotlineNavGraphDirections.toHotlineNewRequestFragment()
  }
}
