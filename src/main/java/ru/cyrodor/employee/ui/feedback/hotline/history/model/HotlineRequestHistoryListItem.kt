/*
 * Holds one hotline request as a list row, built from the HotlineRequest DTO, and makes it
 * Parcelable by hand. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them: id, creation date, then status name.
 */
package ru.cyrodor.employee.ui.feedback.hotline.history.model

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import java.io.Serializable
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequest
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestStatus

data class HotlineRequestHistoryListItem(
  val id: Long,
  val createdDate: LocalDateTime,
  val status: HotlineRequestStatus
) : Parcelable {
  /**
   * Formatted on first access and then cached; the lazy value is not written to the parcel, so an
   * unparcelled copy formats the date again.
   */
  val displayDate: String by lazy {
    DateConverter.formatDate(createdDate, DATE_DISPLAY_PATTERN)
  }

  private constructor(parcel: Parcel) : this(
    parcel.readLong(),
    parcel.readSerializable() as LocalDateTime,
    HotlineRequestStatus.valueOf(parcel.readString()!!)
  )

  /**
   * The id is passed as the format argument of the title string resource.
   */
  fun getTitle(resources: Resources): String =
    resources.getString(R.string.hotline_request_list_item_title, id)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeSerializable(createdDate as Serializable)
    parcel.writeString(status.name)
  }

  override fun describeContents() = 0

  class Creator : Parcelable.Creator<HotlineRequestHistoryListItem> {
    override fun createFromParcel(parcel: Parcel) =
      HotlineRequestHistoryListItem(parcel)

    override fun newArray(size: Int) = arrayOfNulls<HotlineRequestHistoryListItem>(size)
  }

  companion object {
    fun from(dto: HotlineRequest) = HotlineRequestHistoryListItem(
      dto.id,
      dto.date,
      dto.status
    )

    @JvmField
    val CREATOR: Parcelable.Creator<HotlineRequestHistoryListItem> = Creator()

    private const val DATE_DISPLAY_PATTERN = "dd MMMM yyyy"
  }
}
