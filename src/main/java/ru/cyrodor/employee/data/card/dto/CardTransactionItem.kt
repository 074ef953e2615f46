/*
 * Holds one card transaction read from JSON: its text fields, accrued and redeemed points, the
 * amount as a number and as text, and optional fuel costs. The currency falls back to Currency.RUB
 * when it is absent, and Parcelize lets the item travel in Android bundles.
 */
package ru.cyrodor.employee.data.card.dto

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import ru.cyrodor.employee.domain.common.Currency

@JsonClass(generateAdapter = true)
@Parcelize
data class CardTransactionItem(
    val id: String,
    val title: String,
    val description: String,
    @Json(name = "accrued_points")
    val accruedPoints: Double,
    @Json(name = "redeemed_points")
    val redeemedPoints: Double,
    @Json(name = "sum")
    val sum: Double,
    @Json(name = "sum_str")
    val sumStr: String,
    @Json(name = "fuel_cost")
    val fuelCost: Double?,
    @Json(name = "fuel_cost_paid")
    val fuelCostPaid: Double?,
    val currency: Currency = Currency.RUB
) : Parcelable
