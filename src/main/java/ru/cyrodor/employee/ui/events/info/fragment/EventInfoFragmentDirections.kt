/*
 * Builds the navigation actions that leave the event info screen for the photo or video report
 * lists. Each action pairs a destination action id with one report argument. Callers use only the
 * companion factories. The private action classes build the argument Bundle on each read of
 * arguments, storing the report under "reportData" or "report". The receiving screens must read
 * those same keys. Being data classes, two actions holding equal reports compare equal.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.events.dto.EventPhotoReport
import ru.cyrodor.employee.data.events.dto.EventVideoReport

class EventInfoFragmentDirections private constructor() {

    companion object {

        fun toEventPhotosListFragment(
            reportData: EventPhotoReport
        ): NavDirections = ToEventPhotosListFragment(reportData)

        fun toEventVideosListFragment(
            report: EventVideoReport
        ): NavDirections = ToEventVideosListFragment(report)
    }

    private data class ToEventPhotosListFragment(
        val reportData: EventPhotoReport
    ) : NavDirections {
        override val actionId: Int = R.id.to_eventPhotosListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // This follows the same Parcelable-then-Serializable order as EventInfoFragmentArgs. A
            // type implementing neither throws only when arguments is read, not when the action is
            // created.
            if (Parcelable::class.java.isAssignableFrom(EventPhotoReport::class.java)) {
                result.putParcelable("reportData", this.reportData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EventPhotoReport::class.java)) {
                result.putSerializable("reportData", this.reportData as Serializable)
            } else {
                throw UnsupportedOperationException(EventPhotoReport::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ToEventVideosListFragment(
        val report: EventVideoReport
    ) : NavDirections {
        override val actionId: Int = R.id.to_eventVideosListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // This action uses the key "report", unlike "reportData" in the photo action, and the
            // destination must read the matching name.
            if (Parcelable::class.java.isAssignableFrom(EventVideoReport::class.java)) {
                result.putParcelable("report", this.report as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EventVideoReport::class.java)) {
                result.putSerializable("report", this.report as Serializable)
            } else {
                throw UnsupportedOperationException(EventVideoReport::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
