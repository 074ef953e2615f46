/*
 * Lists the navigation actions available from the rating screen as NavDirections factories. Only
 * the success action is built here from its action id with no arguments. The other three delegate
 * to HotlineNavGraphDirections, which holds their ids and argument packing.
 */
package ru.cyrodor.employee.ui.feedback.hotline.rating.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.HotlineNavGraphDirections
import ru.cyrodor.employee.R

class HotlineRatingFragmentDirections private constructor() {
  companion object {
    fun toHotlineRatingSuccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_hotlineRatingSuccessFragment)

    fun toHotlineRequestInfoFragment(requestId: Long, fromHome: Boolean = false):
        NavDirections = HotlineNavGraphDirections.toHotlineRequestInfoFragment(requestId,
        fromHome)

    fun toHotlineRatingFragment(requestId: Long, fromHome: Boolean = false): NavDirections =
        HotlineNavGraphDirections.toHotlineRatingFragment(requestId, fromHome)

    fun toHotlineNewRequestFragment(): NavDirections =
        HotlineNavGraphDirections.toHotlineNewRequestFragment()
  }
}
