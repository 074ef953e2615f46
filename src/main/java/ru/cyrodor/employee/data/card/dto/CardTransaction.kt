/*
 * Describes one card transaction parsed from JSON, with its date, point and sum fields plus
 * receipts and items. It also derives display strings for the date and the points. Instances cross
 * Android component boundaries through explicit Parcelable code: writeToParcel emits fields in a
 * fixed order and CREATOR reads them back in that same order, so both must change together.
 * isPromo, status and currency carry defaults and have no @Json annotation.
 */
package ru.cyrodor.employee.data.card.dto

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.parcelize.parcelableCreator

import ru.cyrodor.employee.core.network.adapters.date.DateNumber
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.domain.common.Currency

@JsonClass(generateAdapter = true)
data class CardTransaction(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: CardTransactionType,
    @Json(name = "title") val extraInfo: String,
    @Json(name = "date") @DateNumber val date: LocalDateTime,
    @Json(name = "order_id") val transactionId: String?,
    @Json(name = "total_accrued_points") val accruedPoints: Double,
    @Json(name = "total_redeemed_points") val redeemedPoints: Double,
    @Json(name = "total_sum") val totalSum: Double,
    @Json(name = "receipts") val receipts: List<CardTransactionReceipts>?,
    @Json(name = "items") val items: List<CardTransactionItem>,
    val isPromo: Boolean = false,
    val status: CardTransactionStatus = CardTransactionStatus.SUCCESS,
    val currency: Currency = Currency.RUB
) : Parcelable {

    /**
     * MMMM spells the month name in the default locale; the !! only asserts that format returned a
     * non-null string.
     */
    val fullDate get() = DateTimeFormatter.ofPattern("d MMMM yyyy, HH:mm").format(date)!!
    val dateString get() = DateConverter.formatDate(date, "d MMMM")
    val timeString get() = DateTimeFormatter.ofPattern("HH:mm").format(date)!!

    val accruedPointsString get() = "+ " + TextHelper.doubleToStringAsSum(accruedPoints)

    /**
     * Returns null when nothing was redeemed, so callers can hide the line. Accrued points always
     * get a string, even at zero.
     */
    val redeemedPointsString
        get() = if (redeemedPoints == 0.0) null else "– " + TextHelper.doubleToStringAsSum(
            redeemedPoints
        )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type.name)
        parcel.writeString(extraInfo)
        parcel.writeSerializable(date)
        parcel.writeString(transactionId)
        parcel.writeDouble(accruedPoints)
        parcel.writeDouble(redeemedPoints)
        parcel.writeDouble(totalSum)
        // Receipts use a presence flag before the count: null writes 0, while a list of two writes
        // 1, then 2, then both receipts.
        if (receipts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(receipts.size)
            receipts.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        // Stored as an int, and any nonzero value reads back as true.
        parcel.writeInt(if (isPromo) 1 else 0)
        // Enums travel by name, and valueOf throws IllegalArgumentException for a name with no
        // matching constant.
        parcel.writeString(status.name)
        parcel.writeString(currency.name)
    }

    companion object CREATOR : Parcelable.Creator<CardTransaction> {
        override fun createFromParcel(parcel: Parcel): CardTransaction {
            // Arguments are read in the exact writeToParcel order, and each readString!! relies on
            // the non-null id, type and title having been written.
            return CardTransaction(
                parcel.readString()!!,
                CardTransactionType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readSerializable() as LocalDateTime,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else
                    (0 until parcel.readInt()).map {
                        CardTransactionReceipts.CREATOR.createFromParcel(parcel)
                    }.toList(),
                (0 until parcel.readInt()).map {
                    parcelableCreator<CardTransactionItem>().createFromParcel(parcel)
                },
                parcel.readInt() != 0,
                CardTransactionStatus.valueOf(parcel.readString()!!),
                Currency.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CardTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
