/*
 * Builds the navigation directions that lead away from the events list. One direction carries a
 * single event item as its argument, and the other carries only an action id.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import java.io.Serializable

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.events.dto.EventInfoDto

class EventsListFragmentDirections private constructor() {
  /**
   * As a data class, two directions with equal items compare equal.
   */
  private data class ToEventInfoFragment(
    public val item: EventInfoDto,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_eventInfoFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check runs on the class and not on the instance, so the branch taken is fixed for
        // EventInfoDto. Parcelable is tried before Serializable, and if the class implements
        // neither, reading the arguments throws.
        if (Parcelable::class.java.isAssignableFrom(EventInfoDto::class.java)) {
          // The destination must read the argument under the same "item" key.
          result.putParcelable("item", this.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EventInfoDto::class.java)) {
          result.putSerializable("item", this.item as Serializable)
        } else {
          throw UnsupportedOperationException(EventInfoDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toEventInfoFragment(item: EventInfoDto): NavDirections = ToEventInfoFragment(item)

    public fun toEventsCalendarFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_eventsCalendarFragment)
  }
}
