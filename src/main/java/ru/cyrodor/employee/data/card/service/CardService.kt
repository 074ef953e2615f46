/*
 * Retrofit endpoints for the loyalty card: card data, burning points, card levels, transactions in
 * a date range, and a QR code fetched by POSTing a QRCodeBody. Each suspend call returns the raw
 * Response, so callers check the status and body themselves.
 */
package ru.cyrodor.employee.data.card.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardBonusBurning
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.data.card.dto.CardQRCode
import ru.cyrodor.employee.data.card.dto.CardTransaction
import ru.cyrodor.employee.data.card.dto.QRCodeBody

interface CardService {

    @GET("users/card/")
    suspend fun getCard(): Response<Card>

    @GET("users/burning-points/")
    suspend fun getBonusBurnings(): Response<List<CardBonusBurning>>

    @POST("users/qrcode/")
    suspend fun getQRCode(@Body body: QRCodeBody): Response<CardQRCode>

    @GET("users/card-level/")
    suspend fun getCardLevels(): Response<List<CardLevel>>

    /**
     * The dates are sent with encoded = true, so callers must pass strings that are already valid
     * in a query.
     */
    @GET("users/transactions/")
    suspend fun getTransactions(
        @Query("iso_date_from", encoded = true) dateFrom: String,
        @Query("iso_date_to", encoded = true) dateTo: String
    ): Response<List<CardTransaction>>

}
