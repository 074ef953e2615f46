/*
 * Builds NavDirections for the three destinations reachable from the request info screen. The
 * rating action is a private data class that pairs its action id with a Bundle. The other two
 * calls are delegated to the graph-level HotlineNavGraphDirections.
 */
package ru.cyrodor.employee.ui.feedback.hotline.info.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.HotlineNavGraphDirections
import ru.cyrodor.employee.R

class HotlineRequestInfoFragmentDirections private constructor() {
  private data class ToHotlineRatingFragment(
    public val requestId: Long,
    public val fromHome: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_hotlineRatingFragment

    /**
     * Builds a fresh Bundle on each read, using the same keys that
     * HotlineRequestInfoFragmentArgs.fromBundle expects.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("requestId", this.requestId)
        result.putBoolean("fromHome", this.fromHome)
        return result
      }
  }

  companion object {
    public fun toHotlineRatingFragment(requestId: Long, fromHome: Boolean = false): NavDirections =
        ToHotlineRatingFragment(requestId, fromHome)

    /**
     * Opens another request info screen with the same argument pair.
     */
    public fun toHotlineRequestInfoFragment(requestId: Long, fromHome: Boolean = false):
        NavDirections = HotlineNavGraphDirections.toHotlineRequestInfoFragment(requestId, fromHome)

    public fun toHotlineNewRequestFragment(): NavDirections =
        HotlineNavGraphDirections.toHotlineNewRequestFragment()
  }
}
