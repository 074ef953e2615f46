/*
 * Renders a card's monthly bonus summary. setData hands the level list and card to updateUi, which
 * sorts the levels by discount percent and passes the spend caption and sorted levels to the
 * progress view. It then fills the extra-discount block and writes a hint about how much more to
 * spend to keep or raise the level, plus when the level is updated. Two span builders style each
 * hint as a grey label followed by a green value. Between calls the view holds only the injected
 * config and the binding.
 */
package ru.cyrodor.employee.ui.card.main.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.java.KoinJavaComponent.inject
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.style.CustomTypefaceSpan
import ru.cyrodor.employee.core.style.getFontRubikMedium
import ru.cyrodor.employee.core.style.getFontRubikRegular
import ru.cyrodor.employee.core.utilities.helpers.DateHelper
import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.databinding.ViewBonusesDetailsBinding
import ru.cyrodor.employee.domain.common.Currency
import ru.cyrodor.employee.ui.card.main.helpers.BonusesFactory

class BonusesDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Resolved through Koin. Its extra-percent flag and value decide, on every setData, whether
     * the extra-bonus block is shown and which percent it states.
     */
    private val remoteConfig by inject<RemoteConfig>(RemoteConfig::class.java)

    /**
     * The factory inflates with attachToParent true, so the inflated children are added directly
     * to this LinearLayout.
     */
    private val binding: ViewBonusesDetailsBinding by viewBinding(vbFactory = {
        ViewBonusesDetailsBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    })

    /**
     * Each call rebuilds every text from the given arguments, so it can be repeated whenever the
     * card or level list changes.
     */
    fun setData(levelsInfo: List<CardLevel>, card: Card) {
        updateUi(levelsInfo, card)
    }

    private fun updateUi(levelsInfo: List<CardLevel>, card: Card) {
        val monthNumber = card.currentMonthNumber
        val currentMonthSpentSum = card.currentMonthSpentSum
        val currency = Currency.RUB

        // The searches below take the first or last match, so they depend on this discount order.
        // The progress view receives the same order.
        val levelsSorted = levelsInfo.sortedBy { it.discountPercent }
        val monthNameFormattedRes = DateHelper.getMonthNameInPrepositional(monthNumber)
        // Falls back to an empty string when DateHelper gives no resource for the month number, so
        // the caption still builds. The var is reused later for the following month's name.
        var monthName: String = monthNameFormattedRes?.let { resources.getString(it) } ?: ""
        val spentAmountText = resources.getString(R.string.bonuses_details_spent_amount, monthName)
        val spentAmount = Currency.formatted(context, currency, currentMonthSpentSum)

        binding.progressView.setData(spentAmountText, spentAmount, card, levelsSorted)

        setExtraBonuses(card)

        // currentLevel is the card's own level. nextLevel is the last level, in discount order,
        // whose threshold this month's spend meets, or the first level when none is met. nextLevel
        // is null only for an empty list, which hides the hint.
        val currentLevel = levelsSorted.firstOrNull { it.levelType == card.levelType }
        val nextLevel = levelsSorted.lastOrNull { currentMonthSpentSum >= it.levelSum } ?: levelsSorted.firstOrNull()
        if (currentLevel == null || nextLevel == null) {
            binding.nextLevelTextView.visibility = GONE
        } else {
            binding.nextLevelTextView.visibility = VISIBLE
            // Wraps December to January: month 12 gives 1, and month 5 gives 6.
            val nextLevelMonth = if (monthNumber + 1 <= 12) monthNumber + 1 else 1
            val nextLevelMonthNameFormattedRes = DateHelper.getMonthNameInPrepositional(nextLevelMonth)
            monthName = nextLevelMonthNameFormattedRes?.let { resources.getString(it) } ?: ""

            val saveSum: String
            val moreText: String
            when {
                // Spend is below the threshold of the card's own level, so the hint names that
                // level and the gap. For example, a threshold of 10000 and a spend of 7000 give
                // 3000.
                currentLevel.levelSum > currentMonthSpentSum -> {
                    val title = resources.getString(BonusesFactory.getCardLevelTitle(card.levelType))
                    moreText = resources.getString(R.string.bonuses_details_next_level_save, title, monthName, monthNameFormattedRes?.let { resources.getString(it) } ?: "")
                    saveSum = Currency.formatted(context, currency, currentLevel.levelSum - currentMonthSpentSum)
                }
                // The card's threshold is met, but the highest reached level is not the last in
                // discount order. The hint targets the first level whose threshold exceeds the
                // spend: thresholds 0, 10000 and 30000 with a spend of 12000 give the 30000 level
                // and a gap of 18000. If no level exceeds the spend, the title and sum stay empty.
                nextLevel.levelType != levelsSorted.lastOrNull()?.levelType -> {
                    val nextLevel2 = levelsSorted.firstOrNull { it.levelSum > currentMonthSpentSum }
                    val title = nextLevel2?.let { resources.getString(BonusesFactory.getCardLevelTitle(nextLevel2.levelType)) } ?: ""
                    moreText = resources.getString(R.string.bonuses_details_next_level_upgrade, title, monthName, monthNameFormattedRes?.let { resources.getString(it) } ?: "")
                    saveSum = if (nextLevel2 != null) {
                        val diffSum = nextLevel2.levelSum - currentMonthSpentSum
                        Currency.formatted(context, currency, diffSum)
                    } else {
                        ""
                    }
                }
                else -> {
                    // The last level in discount order is reached, so no sum is shown and the
                    // message names that level.
                    saveSum = ""
                    val highestLevel = resources.getString(BonusesFactory.getCardLevelTitle(nextLevel.levelType))
                    moreText = resources.getString(R.string.bonuses_details_next_level_reached, monthName, highestLevel)
                }
            }
            binding.nextLevelTextView.text = getSpan(moreText, saveSum)

            // The same count both picks the plural form and fills it in.
            val days = DateHelper.daysCountForNextMonth()
            val daysText = resources.getQuantityString(R.plurals.common_days_plurals, days, days)
            val nextLevelTextView = resources.getString(R.string.bonuses_updated_in_days)
            binding.nextLevelDaysTextView.text = getSpan(nextLevelTextView, daysText)
        }
    }

    /**
     * The label is grey in the regular font and the value green in the medium font. Each font span
     * is skipped when its loader returns null, which leaves only the colour.
     */
    private fun getSpan(titleText: String, valueText: String): CharSequence {
        val title1Span = SpannableString(titleText)
        title1Span.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.grey_label_text, null)),
            0,
            titleText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        getFontRubikRegular(context)?.let {
            title1Span.setSpan(
                CustomTypefaceSpan(it),
                0,
                titleText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val title2Span = SpannableString(valueText)
        title2Span.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.green_text, null)),
            0,
            title2Span.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        getFontRubikMedium(context)?.let {
            title2Span.setSpan(
                CustomTypefaceSpan(it),
                0,
                valueText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // The separating space carries no span.
        return TextUtils.concat(title1Span, " ", title2Span)
    }

    /**
     * Same structure as getSpan, except the value uses the regular font instead of the medium one.
     */
    private fun getExtraBonusesSpan(titleText: String, valueText: String): CharSequence {
        val title1Span = SpannableString(titleText)
        title1Span.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.grey_label_text, null)),
            0,
            titleText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        getFontRubikRegular(context)?.let {
            title1Span.setSpan(
                CustomTypefaceSpan(it),
                0,
                titleText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val title2Span = SpannableString(valueText)
        title2Span.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.green_text, null)),
            0,
            title2Span.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        getFontRubikRegular(context)?.let {
            title2Span.setSpan(
                CustomTypefaceSpan(it),
                0,
                valueText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return TextUtils.concat(title1Span, " ", title2Span)
    }

    private fun setExtraBonuses(card: Card) {
        // With the remote flag off, the block and its divider are hidden and nothing else is
        // computed. With it on, both are set visible again, so a view hidden on an earlier call
        // shows again.
        if (!remoteConfig.isExtraPercentEnabled) {
            binding.extraBonusesLayout.visibility = GONE
            binding.bonusesDivider.visibility = GONE
            return
        }
        binding.extraBonusesLayout.visibility = VISIBLE
        binding.bonusesDivider.visibility = VISIBLE
        val bonusesPart1 = resources.getString(R.string.bonuses_extra_part1)
        // The extra percent comes from the card, formatted with the remotely configured value. The
        // second pair shows the card's total discount percent.
        val extraDiscount = resources.getString(R.string.bonuses_extra_discount, card.extraDiscountPercentFormatted(remoteConfig.extraPercentValue))
        val extraBonusesSpan1 = getExtraBonusesSpan(bonusesPart1, extraDiscount)

        val bonusesPart2 = resources.getString(R.string.bonuses_extra_part2)
        val totalDiscountSpan = getExtraBonusesSpan(bonusesPart2, card.totalDiscountPercentFormatted())
        // Joins both label-value pairs in one TextView, extra first and total second.
        binding.extraBonusesTextView.text = TextUtils.concat(extraBonusesSpan1, totalDiscountSpan)
    }

}
