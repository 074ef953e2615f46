/*
 * Maps a card level to the string and color resources that show it. Levels not listed fall back to
 * the silver title or to the neutral n20 color.
 */
package ru.cyrodor.employee.ui.card.main.helpers

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.card.dto.CardLevelType

object BonusesFactory {

    /**
     * The level here is non-null, and any value not matched below is shown with the silver title.
     */
    fun getCardLevelTitle(cardLevel: CardLevelType): Int =
        when (cardLevel) {
            CardLevelType.SILVER   -> R.string.bonuses_level_silver
            CardLevelType.GOLD     -> R.string.bonuses_level_gold
            CardLevelType.PLATINUM -> R.string.bonuses_level_platinum
            CardLevelType.VIP      -> R.string.bonuses_level_vip
            else                   -> R.string.bonuses_level_silver
        }

    /**
     * Unlike the title function, this one accepts null, which reaches the else branch and gives
     * the neutral color.
     */
    fun getCardLevelColor(cardLevel: CardLevelType?): Int =
        when (cardLevel) {
            CardLevelType.SILVER   -> R.color.bonuses_silver
            CardLevelType.GOLD     -> R.color.bonuses_gold
            CardLevelType.PLATINUM -> R.color.bonuses_platinum
            CardLevelType.VIP      -> R.color.bonuses_vip
            else                   -> R.color.n20
        }
}
