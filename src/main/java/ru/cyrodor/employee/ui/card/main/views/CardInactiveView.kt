/*
 * Shows an inactive card's status title and, only when the card has a block reason, a reason line.
 */
package ru.cyrodor.employee.ui.card.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.databinding.ViewCardInactiveBinding

class CardInactiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
  private val binding by viewBinding(vbFactory = {
    ViewCardInactiveBinding.inflate(LayoutInflater.from(context), this, true)
  })

  fun setCard(card: Card){
    binding.cardStatusTextView.text = card.statusTitle
    // Both branches set visibility, so a reused view never keeps an earlier card's reason visible.
    // GONE also removes the reason line's space.
    if (card.blockReason != null){
      binding.reasonTextView.text = card.blockReason
      binding.reasonTextView.visibility = View.VISIBLE
    } else {
      binding.reasonTextView.visibility = View.GONE
    }
  }
}
