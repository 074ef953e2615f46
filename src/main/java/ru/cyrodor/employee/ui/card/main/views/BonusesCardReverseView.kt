/*
 * Back face of a bonus card that shows the card number and the activation date. Tapping the number
 * copies it to the clipboard, shows a confirmation toast and reports an analytics event. The
 * binding is created eagerly in the layout editor and lazily at runtime. Its first use in the init
 * block triggers inflation during construction.
 */
package ru.cyrodor.employee.ui.card.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast

import androidx.cardview.widget.CardView

import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

import java.time.format.DateTimeFormatter

import java.util.Locale

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.helpers.copyToClipboard
import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.databinding.ViewBonusesCardReverseBinding

class BonusesCardReverseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val bindingDelegate: ViewBindingProperty<BonusesCardReverseView, ViewBonusesCardReverseBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(
                ViewBonusesCardReverseBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    true
                )
            )
        } else {
            LazyViewBindingProperty(
                emptyVbCallback()
            ) { ViewBonusesCardReverseBinding.inflate(LayoutInflater.from(context), this, true) }
        }
    private val binding by bindingDelegate

    /**
     * bindingDelegate is declared above this block, so it is already initialised when binding is
     * first read here.
     */
    init {
        binding.numberValue.setOnClickListener {
            copyCardNumberToClipboard()
        }
        elevation = 0f
    }

    fun setCard(card: Card) {
        binding.numberValue.text = card.number
        // The date is formatted as a zero-padded day, month and four-digit year joined by dots. A
        // null date sets an empty string so that a previous card's date does not remain.
        binding.activationDateValue.text = card.activationDate?.let {
            DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.getDefault()).format(it)
        } ?: ""
    }

    private fun copyCardNumberToClipboard() {
        // The copied value is the number currently displayed, so it is empty if setCard has not
        // been called yet.
        context.copyToClipboard(binding.numberValue.text.toString())
        Toast.makeText(
            context,
            resources.getString(R.string.bonuses_card_number_copied_success),
            Toast.LENGTH_SHORT
        ).show()
        aReport(Event.BonusCardNumberCopy)
    }
}
