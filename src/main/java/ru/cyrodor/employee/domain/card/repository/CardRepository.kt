package ru.cyrodor.employee.domain.card.repository

import java.time.LocalDate

import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardBonusBurning
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.data.card.dto.CardQRCode
import ru.cyrodor.employee.data.card.dto.CardTransaction
import ru.cyrodor.employee.data.card.dto.QRCodeBody
import ru.cyrodor.employee.data.core.service.ApiResponse

/** Получение информации по бонусной карте */
interface CardRepository {

    /** Список уровней карт */
    suspend fun getCardLevels(): ApiResponse<List<CardLevel>>

    /** Список сгорающих бонусов по карте */
    suspend fun getCardBonusBurnings(): ApiResponse<List<CardBonusBurning>>

    /** Информация по бонусной карте */
    suspend fun getCard(): ApiResponse<Card?>

    /** Список транзакций за период */
    suspend fun getCardTransactions(
        dateFrom: LocalDate, dateTo: LocalDate
    ): ApiResponse<List<CardTransaction>>

    /** Получить QR код для бонусной карты */
    suspend fun getQRCode(qrCodeBody: QRCodeBody): ApiResponse<CardQRCode>
}
