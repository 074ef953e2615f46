/*
 * Holds one receipt attached to a card transaction. A Moshi-generated adapter decodes it, reading
 * create_date through the DateNumber qualifier, and it implements Parcelable by hand so it can be
 * passed through Android parcels.
 */
package ru.cyrodor.employee.data.card.dto

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.io.Serializable
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.network.adapters.date.DateNumber
import ru.cyrodor.employee.core.utilities.helpers.DateConverter

@JsonClass(generateAdapter = true)
data class CardTransactionReceipts(
    @Json(name = "title") val title: String,
    @Json(name = "create_date") @DateNumber val createDate: LocalDateTime,
    @Json(name = "link") val link: String?
) : Parcelable {

    /**
     * Formats the day with pattern d MMMM and the time with HH:mm (for example 14:07), then
     * inserts both into a string resource.
     */
    fun getDateString(context: Context): String {
        val day = DateConverter.formatDate(createDate, "d MMMM")
        val time = DateConverter.formatDate(createDate, "HH:mm")
        return context.getString(R.string.card_transaction_receipt_date, day, time)
    }

    /**
     * The write order must match the read order in createFromParcel: title, then the date as a
     * Serializable, then link.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeSerializable(createDate as Serializable)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardTransactionReceipts> {
        /**
         * title is read with a non-null assertion because writeToParcel writes the non-null title
         * first.
         */
        override fun createFromParcel(parcel: Parcel): CardTransactionReceipts {
            return CardTransactionReceipts(
                parcel.readString()!!,
                parcel.readSerializable() as LocalDateTime,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CardTransactionReceipts?> {
            return arrayOfNulls(size)
        }
    }
}
