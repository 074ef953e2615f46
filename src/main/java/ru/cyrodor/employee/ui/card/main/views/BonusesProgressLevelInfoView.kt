/*
 * Shows one card level as two lines: a title made of the level name and its formatted discount
 * percent, and a sum line holding the level's threshold in the given currency. setData overwrites
 * both texts on every call.
 */
package ru.cyrodor.employee.ui.card.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.databinding.ViewBonusesProgressLevelInfoBinding
import ru.cyrodor.employee.domain.common.Currency
import ru.cyrodor.employee.ui.card.main.helpers.BonusesFactory

class BonusesProgressLevelInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The factory inflates the layout and attaches it directly to this ConstraintLayout.
     */
    private val binding: ViewBonusesProgressLevelInfoBinding by viewBinding(vbFactory = {
        ViewBonusesProgressLevelInfoBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    })

    fun setData(cardLevel: CardLevel, currency: Currency) {
        // The title resource is chosen by BonusesFactory from the level type.
        val title = resources.getString(BonusesFactory.getCardLevelTitle(cardLevel.levelType))
        val text = "$title ${cardLevel.discountPercentFormatted}"
        binding.titleTextView.text = text
        // The threshold is formatted in the currency passed by the caller and inserted into the
        // level-discount string.
        binding.sumTextView.text = resources.getString(
            R.string.bonuses_level_discount,
            Currency.formatted(context, currency, cardLevel.levelSum)
        )
    }

}
