/*
 * Implements CardRepository by forwarding each call to CardService. Every method builds the
 * service call, passes it to request, runs that inside safeApiRequest and returns the resulting
 * ApiResponse. The class keeps no state beyond the injected service.
 */
package ru.cyrodor.employee.data.card.repository

import java.time.LocalDate
import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardBonusBurning
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.data.card.dto.CardQRCode
import ru.cyrodor.employee.data.card.dto.CardTransaction
import ru.cyrodor.employee.data.card.dto.QRCodeBody
import ru.cyrodor.employee.data.card.service.CardService
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.card.repository.CardRepository

class CardRepositoryImpl(
    private val cardService: CardService
) : SuperRepository(), CardRepository {

    /**
     * Lists come back as the service returns them, with no filtering or sorting here.
     */
    override suspend fun getCardLevels(): ApiResponse<List<CardLevel>> =
        safeApiRequest { request(cardService.getCardLevels()) }

    override suspend fun getCardBonusBurnings(): ApiResponse<List<CardBonusBurning>> =
        safeApiRequest { request(cardService.getBonusBurnings()) }

    /**
     * The result type allows a null Card.
     */
    override suspend fun getCard(): ApiResponse<Card?> =
        safeApiRequest { request(cardService.getCard()) }

    /**
     * LocalDate.toString() gives the ISO form yyyy-MM-dd that iso_date_from/iso_date_to expect.
     */
    override suspend fun getCardTransactions(
        dateFrom: LocalDate, dateTo: LocalDate
    ): ApiResponse<List<CardTransaction>> =
        safeApiRequest { request(cardService.getTransactions(dateFrom.toString(), dateTo.toString())) }

    /**
     * The QR body is passed to the service unchanged.
     */
    override suspend fun getQRCode(qrCodeBody: QRCodeBody): ApiResponse<CardQRCode> =
        safeApiRequest { request(cardService.getQRCode(qrCodeBody)) }
}
