/*
 * Displays spending progress toward card levels. setData fills the silver, gold and platinum level
 * views, sets the spent texts, then sizes and tints an indicator bar. If any of the three levels
 * is missing from levelsInfo, setData returns at that point, so level views filled before it stay
 * set while the texts and indicator stay unchanged.
 */
package ru.cyrodor.employee.ui.card.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlin.math.atan
import kotlin.math.min

import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.data.card.dto.CardLevelType
import ru.cyrodor.employee.databinding.ViewBonusesProgressBinding
import ru.cyrodor.employee.ui.card.main.helpers.BonusesFactory

class BonusesProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

  private val binding by viewBinding(vbFactory = {
    ViewBonusesProgressBinding.inflate(LayoutInflater.from(context), this, true)
  })

  fun setData(spentTitleText: CharSequence, spentAmountText: CharSequence, card: Card, levelsInfo: List<CardLevel>) {

    binding.silverLevelView.setData(
      levelsInfo.find { levelInfo -> levelInfo.levelType == CardLevelType.SILVER } ?: return,
      card.currency
    )

    binding.goldLevelView.setData(
      levelsInfo.find { levelInfo -> levelInfo.levelType == CardLevelType.GOLD } ?: return,
      card.currency
    )

    binding.platinumLevelView.setData(
      levelsInfo.find { levelInfo -> levelInfo.levelType == CardLevelType.PLATINUM } ?: return,
      card.currency
    )

    binding.spentTitleTextView.text = spentTitleText
    binding.spentAmountTextView.text = spentAmountText
    val levelSums = levelsInfo.map { levelInfo -> levelInfo.levelSum }

    val activePart = calcActivePart(levelSums, card.currentMonthSpentSum)

    (binding.indicatorCardView.layoutParams as LayoutParams).apply {
      // The bar's width is this fraction of the parent, and reassigning layoutParams on the next
      // line makes the change take effect.
      matchConstraintPercentWidth = activePart.toFloat()
      binding.indicatorCardView.layoutParams = this
    }
    binding.indicatorCardView.backgroundTintList =
      ResourcesCompat.getColorStateList(resources, BonusesFactory.getCardLevelColor(card.levelType), null)
  }

  /**
   * Возвращает долю заполнения индикатора.
   *
   * Каждый уровень занимает на шкале одинаковую часть. Сумма, потраченная сверх
   * последнего достигнутого уровня, добавляется через atan, который плавно затухает.
   */
  private fun calcActivePart(levelSums: List<Double>, spent: Double): Double {
    // With nothing spent the bar is empty, and no loop work is needed.
    if (spent == 0.0) return spent

    var prevSum = 0.0
    var percentsForNonOverSpent = 0.0
    for (levelSum in levelSums) {
      // Zero sums are skipped so levelRange cannot be zero, but they still count in
      // levelSums.size, so each level keeps an equal share.
      if (levelSum == 0.0) continue
      val levelRange = levelSum - prevSum
      // With sums 1000, 3000 and 6000 and spent 2000, the first level adds 1000/1000/3 ≈ 0.333 and
      // the second adds 1000/2000/3 ≈ 0.167, giving 0.5.
      percentsForNonOverSpent += min(spent - prevSum, levelRange) / levelRange / levelSums.size
      prevSum = levelSum
      if (spent <= levelSum) break
    }


    return if (spent > prevSum) {
      // Spending past the last counted level maps (excess/200) degrees through atan, scaled so it
      // approaches one more level share. For example, an excess of 200 over three levels adds
      // about 0.0037.
      percentsForNonOverSpent + atan(((spent - prevSum) / 200) * Math.PI / 180) * 2 / Math.PI / levelSums.size
    } else {
      percentsForNonOverSpent
    }
  }
}
