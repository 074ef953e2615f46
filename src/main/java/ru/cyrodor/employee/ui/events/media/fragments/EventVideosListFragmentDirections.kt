/*
 * Builds the action from the video list to the video screen. The companion factory returns
 * NavDirections with the to_eventVideoFragment action id and a bundle holding the URL under
 * "videoUrl", the key that EventVideoFragmentArgs reads.
 */
package ru.cyrodor.employee.ui.events.media.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.R

class EventVideosListFragmentDirections private constructor() {
  private data class ToEventVideoFragment(
    public val videoUrl: String
  ) : NavDirections {
    public override val actionId: Int = R.id.to_eventVideoFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("videoUrl", this.videoUrl)
        return result
      }
  }

  public companion object {
    public fun toEventVideoFragment(videoUrl: String): NavDirections = ToEventVideoFragment(videoUrl)
  }
}
