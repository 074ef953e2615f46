/*
 * Holds the card screen state: the card, its QR code, levels and bonus burnings, plus the status
 * of the card and burnings requests. The loading and error flags are derived from those two
 * statuses.
 */
package ru.cyrodor.employee.ui.card.main.models

import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardBonusBurning
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.data.card.dto.CardQRCode
import ru.cyrodor.employee.ui.card.history.models.CardBonusBurningsInfo

data class CardData(
    val card: Card?,
    val cardQRCode: CardQRCode?,
    val cardLevels: List<CardLevel>,
    val cardBonusBurnings: List<CardBonusBurning>,
    val cardStatus: CardReqStatus,
    val bonusBurningsStatus: CardReqStatus
) {

    /**
     * True while either request is still loading.
     */
    val isLoading: Boolean
        get() = bonusBurningsStatus is CardReqStatus.Loading ||
                cardStatus is CardReqStatus.Loading

    /**
     * True if either request failed, even when the other one succeeded.
     */
    fun hasError(): Boolean =
        bonusBurningsStatus is CardReqStatus.Error ||
                cardStatus is CardReqStatus.Error


    /**
     * Builds a new CardBonusBurningsInfo from the burnings list on every read.
     */
    val cardBonusBurningsInfo: CardBonusBurningsInfo
        get() = CardBonusBurningsInfo(cardBonusBurnings)

}
