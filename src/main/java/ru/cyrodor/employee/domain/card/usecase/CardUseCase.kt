package ru.cyrodor.employee.domain.card.usecase

import java.time.YearMonth

import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardBonusBurning
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.data.card.dto.CardQRCode
import ru.cyrodor.employee.data.card.dto.CardTransaction
import ru.cyrodor.employee.data.card.dto.QRCodeBody
import ru.cyrodor.employee.data.core.service.ApiResponse

/**
 * Бизнес-логика для получения данных по бонусной карте
 */
interface CardUseCase {
    /** Загрузить уровни бонусной программы */
    suspend fun loadCardLevels(): ApiResponse<List<CardLevel>>

    /** Загрузить список сгорающих бонусов на карте */
    suspend fun loadCardBonusBurnings(): ApiResponse<List<CardBonusBurning>>

    /** Загрузить информацию о бонусной карте */
    suspend fun loadCard(): ApiResponse<Card?>

    /** Загрузить список транзакций по бонусной карте */
    suspend fun getCardTransactions(month: YearMonth): ApiResponse<List<CardTransaction>>

    /** Загрузить QR код */
    suspend fun loadQRCode(qrCodeBody: QRCodeBody): ApiResponse<CardQRCode>
}
