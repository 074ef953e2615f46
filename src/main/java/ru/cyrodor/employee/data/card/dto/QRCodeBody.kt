/*
 * Request body for the QR code call, serialized with the keys card_num and user_id.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QRCodeBody(

    @Json(name = "card_num")
    val cardNum: String,

    @Json(name = "user_id")
    val userId: String

)
