/*
 * Holds a QR code string and judges its validity by how long ago this instance was created.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class CardQRCode(@Json(name = "code") val code: String) {

    var cardNumber: String? = null

    @Transient
    private val generatedDate = Date()

    fun existedTime(): Long = Date().time - generatedDate.time

    /**
     * Strict comparison: an age exactly equal to the interval already counts as invalid.
     */
    fun isQrValid(validIntervalInMs: Long) = existedTime() < validIntervalInMs
}
