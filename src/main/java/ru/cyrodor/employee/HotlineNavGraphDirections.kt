/*
 * Navigation directions for the hotline graph. The request-info and rating actions carry a request
 * id plus a fromHome flag that defaults to false, packed into their argument Bundle. The
 * new-request action carries no arguments.
 */
package ru.cyrodor.employee

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class HotlineNavGraphDirections private constructor() {
  companion object {
    fun toHotlineRequestInfoFragment(requestId: Long, fromHome: Boolean = false): NavDirections =
            ToHotlineRequestInfoFragment(requestId, fromHome)

    fun toHotlineRatingFragment(requestId: Long, fromHome: Boolean = false): NavDirections =
            ToHotlineRatingFragment(requestId, fromHome)

    fun toHotlineNewRequestFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_hotlineNewRequestFragment)
  }

  /**
   * A data class, so two directions with equal arguments compare as equal.
   */
  private data class ToHotlineRequestInfoFragment(
    val requestId: Long,
    val fromHome: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_hotlineRequestInfoFragment

    /**
     * A new Bundle is built on every read; "requestId" and "fromHome" are the names the receiving
     * screen must read.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putLong("requestId", this.requestId)
      result.putBoolean("fromHome", this.fromHome)
      return result
    }
  }

  private data class ToHotlineRatingFragment(
    val requestId: Long,
    val fromHome: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_hotlineRatingFragment

    /**
     * Same Bundle layout as the request-info action, with the same keys.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putLong("requestId", this.requestId)
      result.putBoolean("fromHome", this.fromHome)
      return result
    }
  }
}
