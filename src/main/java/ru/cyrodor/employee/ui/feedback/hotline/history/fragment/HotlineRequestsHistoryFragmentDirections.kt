/*
 * Builds the navigation actions that leave the hotline request history screen. The request-info
 * action is built here with its own argument bundle, while the rating and new-request actions are
 * handed off to HotlineNavGraphDirections.
 */
package ru.cyrodor.employee.ui.feedback.hotline.history.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.HotlineNavGraphDirections
import ru.cyrodor.employee.R

class HotlineRequestsHistoryFragmentDirections private constructor() {
  companion object {
    /**
     * fromHome defaults to false, so callers need only pass the request id.
     */
    fun toHotlineRequestInfoFragment(requestId: Long, fromHome: Boolean = false): NavDirections =
        ToHotlineRequestInfoFragment(requestId, fromHome)

    fun toHotlineRatingFragment(requestId: Long, fromHome: Boolean = false): NavDirections =
        HotlineNavGraphDirections.toHotlineRatingFragment(requestId, fromHome)

    fun toHotlineNewRequestFragment(): NavDirections =
        HotlineNavGraphDirections.toHotlineNewRequestFragment()
  }

  private data class ToHotlineRequestInfoFragment(
    public val requestId: Long,
    public val fromHome: Boolean = false
  ) : NavDirections {
    override public val actionId: Int = R.id.to_hotlineRequestInfoFragment

    /**
     * Builds a new Bundle on each read, so changing a returned bundle never affects a later read;
     * the id goes in as a Long and the flag as a Boolean.
     */
    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("requestId", this.requestId)
        result.putBoolean("fromHome", this.fromHome)
        return result
      }
  }
}
