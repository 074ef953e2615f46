/*
 * Implements the card use case by delegating every call to the injected repository. Only the
 * transaction query reshapes its input, turning a month into a date range.
 */
package ru.cyrodor.employee.domain.card.usecase

import com.kizitonwose.calendar.core.atStartOfMonth

import java.time.YearMonth

import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardBonusBurning
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.data.card.dto.CardQRCode
import ru.cyrodor.employee.data.card.dto.CardTransaction
import ru.cyrodor.employee.data.card.dto.QRCodeBody
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.card.repository.CardRepository

/**
 * Получение данных по бонусной карте через репозиторий
 */
class CardUseCaseImpl(private val cardRepository: CardRepository) : CardUseCase {

    override suspend fun loadCardLevels(): ApiResponse<List<CardLevel>> = cardRepository.getCardLevels()

    override suspend fun loadCardBonusBurnings(): ApiResponse<List<CardBonusBurning>> = cardRepository.getCardBonusBurnings()

    override suspend fun loadCard(): ApiResponse<Card?> = cardRepository.getCard()

    /**
     * Both ends are inclusive days of the given month, so April yields April 1 to April 30.
     * atEndOfMonth uses the month's real length, so February in a leap year ends on the 29th.
     */
    override suspend fun getCardTransactions(month: YearMonth): ApiResponse<List<CardTransaction>> = cardRepository.getCardTransactions(
        dateFrom = month.atStartOfMonth(), dateTo = month.atEndOfMonth()
    )

    override suspend fun loadQRCode(qrCodeBody: QRCodeBody): ApiResponse<CardQRCode> = cardRepository.getQRCode(qrCodeBody = qrCodeBody)
}
