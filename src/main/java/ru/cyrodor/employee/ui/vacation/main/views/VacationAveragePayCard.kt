/*
 * Shows a bordered card whose title holds either a formatted pay amount or plain text, with an
 * optional subtitle, a bottom button with divider and a reload button. A shimmer replaces the
 * content while loading. Click handling is wired once at construction to nullable lambdas, so
 * callers can swap actions at any time without re-registering listeners. The title's size and
 * colour come from the TitleStyle enum.
 */
package ru.cyrodor.employee.ui.vacation.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.card.MaterialCardView
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.ViewVacationAveragePayCardBinding
import ru.cyrodor.employee.domain.common.Currency

class VacationAveragePayCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Built by the delegate's factory on first access, which already happens in init when the
     * click listeners are set.
     */
    private val binding: ViewVacationAveragePayCardBinding
            by viewBinding(vbFactory = {
                ViewVacationAveragePayCardBinding.inflate(
                    LayoutInflater.from(context),
                    this
                )
            })
    /**
     * Records the last style applied through setTitleStyle.
     */
    private var titleStyle: TitleStyle = TitleStyle.LARGE

    /**
     * textSize is in sp, because the TextView textSize setter takes sp.
     */
    enum class TitleStyle(val textSize: Float, @ColorRes val textColor: Int) {
        LARGE(40f, R.color.black_text),
        SMALL(24f, R.color.form_helper_text)
    }

    /**
     * Until set, the matching click does nothing.
     */
    private var onButtonClick: (() -> Unit)? = null
    private var onErrorClick: (() -> Unit)? = null

    init {
        radius = 15.dp
        cardElevation = 0f
        strokeColor = context.getColorCompat(R.color.input_border_color)
        strokeWidth = 1.dp.toInt()

        binding.reloadBtn.setOnClickListener {
            onErrorClick?.invoke()
        }
        binding.button.setOnClickListener {
            onButtonClick?.invoke()
        }
    }

    private fun setTitleStyle(titleStyle: TitleStyle) {
        styleTitle(titleStyle)
        this.titleStyle = titleStyle
    }

    fun setTitleStyleValue(style: TitleStyle) {
        setTitleStyle(style)
    }

    fun setPayAmount(amount: Double, currency: Currency) {
        // Writes the same view as setTitle, so whichever call runs last wins. The current title
        // style is kept.
        binding.title.text = Currency.formatted(context, currency, amount)
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    /**
     * The divider and button change together. For false, isVisible sets the divider to GONE, so
     * both collapse.
     */
    fun showButton(isVisible: Boolean) {
        binding.bottomDivider.isVisible = isVisible
        binding.button.isGone = !isVisible
    }

    fun setSubtitle(text: String) {
        binding.subtitle.text = text
    }

    fun showSubtitle(isVisible: Boolean) {
        binding.subtitle.isVisible = isVisible
    }

    fun setButtonText(text: String) {
        binding.button.text = text
    }

    fun setLoading(isLoading: Boolean) {
        // Loading swaps the content container for the shimmer. Passing false restores the content.
        binding.container.isGone = isLoading
        binding.shimmer.isVisible = isLoading
    }

    fun showReloadButton(isVisible: Boolean) {
        binding.reloadBtn.isVisible = isVisible
    }

    /**
     * Example: SMALL gives a 24 sp title in the form_helper_text colour.
     */
    private fun styleTitle(titleStyle: TitleStyle) {
        binding.title.setTextColor(context.getColorCompat(titleStyle.textColor))
        binding.title.textSize = titleStyle.textSize
    }

    fun setOnClickAction(action: () -> Unit) {
        onButtonClick = action
    }

    fun setReloadClickAction(action: () -> Unit) {
        onErrorClick = action
    }
}
