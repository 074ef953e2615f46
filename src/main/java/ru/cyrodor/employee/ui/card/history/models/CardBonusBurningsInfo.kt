/*
 * Adds up the bonuses that are burning soon and turns the total into colored display text and a
 * hint message. The secondary constructor builds the total from raw burning records, and both text
 * methods choose their output by whether that total is above zero.
 */
package ru.cyrodor.employee.ui.card.history.models

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.data.card.dto.CardBonusBurning

data class CardBonusBurningsInfo(
    val burningSoon: Double
) {
    val burningSoonFormatted get() = TextHelper.doubleToStringAsSum(burningSoon)

    val hasBurningSoonBonuses get() = burningSoon > 0

    /**
     * Keeps only records whose isBurningSoon() is true and adds up their bonuses. An empty list or
     * no matching record gives 0.0, so hasBurningSoonBonuses is false.
     */
    constructor(
        bonusBurnings: List<CardBonusBurning>
    ) : this(
        bonusBurnings
            .filter { it.isBurningSoon() }
            .sumOf { it.bonuses }
    )

    fun getBurningSoonText(context: Context): CharSequence {
        return if (hasBurningSoonBonuses) {
            TextHelper.getColoredDecimalString(
                burningSoon,
                context.getColorCompat(R.color.loyal_red),
                context.getColorCompat(R.color.form_helper_text)
            )
        } else {
            // When nothing is burning, the whole formatted sum is painted in the helper-text
            // color. The end index uses this@run because inside apply, this refers to the
            // SpannableString.
            TextHelper.doubleToStringAsSum(burningSoon)
                .run {
                    SpannableString(this).apply {
                        setSpan(
                            ForegroundColorSpan(context.getColorCompat(R.color.form_helper_text)),
                            0,
                            this@run.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
        }
    }

    fun getBurningSoonExtraText(context: Context): String {
        return if (hasBurningSoonBonuses) {
            context.getString(R.string.bonuses_burn_soon_hurry)
        } else {
            context.getString(R.string.bonuses_burn_empty)
        }
    }
}
