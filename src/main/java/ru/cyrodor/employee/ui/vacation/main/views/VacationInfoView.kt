/*
 * A card that shows a list of vacation periods and a block with the number of undistributed
 * vacation days, with a shimmer placeholder while data loads. Callers push data in through
 * setVacationPeriods, setUndistributedDays and setLoading. Each period becomes a row inflated from
 * the list item layout, and setVacationPassed styles it. A tap on the info button in the
 * undistributed block works out a vertical scroll offset and hands it to onUndistributedDaysClick.
 */
package ru.cyrodor.employee.ui.vacation.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.databinding.ListItemVacationPeriodBinding
import ru.cyrodor.employee.databinding.ViewVacationInfoBinding

class VacationInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent, so its children become direct children
     * of this ConstraintLayout.
     */
    private val binding by viewBinding(vbFactory = { ViewVacationInfoBinding.inflate(LayoutInflater.from(context), this) })

    /**
     * Receives the Y offset computed in the info button listener; while it is null, taps on the
     * info button do nothing.
     */
    var onUndistributedDaysClick: ((tooltipScrollToY: Float) -> Unit)? = null

    init {
        background = context.getDrawableCompat(R.drawable.button_background_default)
        alpha = 0.8f

        clipChildren = false

        binding.undistributed.checkIcon.isVisible = false

        binding.undistributed.infoBtn.isVisible = true
        binding.undistributed.infoBtn.setOnClickListener {
            // Scroll offset: top of the undistributed block plus its subtitle top, minus the height of this view
            val tooltipScrollToY = binding.undistributed.root.top + binding.undistributed.subtitle.top - height
            // Example: with root.top 400, subtitle.top 20 and a view height of 600, the callback
            // gets -180f, so the value can be negative.
            onUndistributedDaysClick?.invoke(tooltipScrollToY.toFloat())
        }

        // Sample data for the layout preview
        if (isInEditMode) {
            setVacationPeriods(
                listOf(
                    VacationPeriod(
                        title = "13.03.2023\u201418.03.2023", subtitle = "период отпуска 1\n6 дней", isPassed = true
                    ),
                    VacationPeriod(
                        title = "24.05.2023\u201407.06.2023", subtitle = "период отпуска 2\n15 дней", isPassed = false
                    )
                )
            )

            setUndistributedDays(10)
        }
    }

    fun setVacationPeriods(list: List<VacationPeriod>) {
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        binding.listContainer.removeAllViews()

        val children = list.map { getViewItem(it) }

        // An empty list still produces one placeholder row, so the container never ends up blank.
        children.ifEmpty {
            listOf(getEmptyViewItem())
        }.forEach {
            binding.listContainer.addView(it)
            // Cast relies on listContainer having given the row LinearLayout.LayoutParams when
            // addView was called without params.
            val layoutParams = (it.layoutParams as LinearLayout.LayoutParams)
            // Each row gets the 30 dp bottom margin, the last one included; reassigning
            // layoutParams makes the change take effect.
            layoutParams.bottomMargin = 30.getDp().toInt()
            it.layoutParams = layoutParams
        }
    }

    fun setUndistributedDays(days: Int?) {
        // Null, zero and negative counts all show the unknown texts. For days = 3, the plural form
        // is chosen by 3 and formatted with 3.
        if (days != null && days > 0) {
            binding.undistributed.title.text = resources.getQuantityString(R.plurals.common_days_plurals, days, days)
            binding.undistributed.subtitle.text = resources.getString(R.string.vacation_undistributed_days)
        } else {
            binding.undistributed.title.text =
                resources.getString(R.string.vacation_undistributed_days_unknown_title)
            binding.undistributed.subtitle.text =
                resources.getString(R.string.vacation_undistributed_days_unknown_subtitle)
        }
    }

    fun setLoading(isLoading: Boolean) {
        // The shimmer and the real content are toggled in opposite directions, so only one of them
        // is visible at a time.
        binding.shimmer.isVisible = isLoading
        binding.undistributed.root.isVisible = !isLoading
        binding.listContainer.isVisible = !isLoading
    }

    private fun getEmptyViewItem(): ConstraintLayout {
        val newBinding = ListItemVacationPeriodBinding.inflate(LayoutInflater.from(context))

        newBinding.title.text = resources.getString(R.string.vacation_period_unknown_title)
        newBinding.subtitle.text = resources.getString(R.string.vacation_period_unknown_subtitle)

        // Applies the not-passed style, with the check icon hidden and full alpha.
        setVacationPassed(newBinding, false)

        return newBinding.root
    }

    private fun getViewItem(item: VacationPeriod): ConstraintLayout {
        val newBinding = ListItemVacationPeriodBinding.inflate(LayoutInflater.from(context))

        newBinding.title.text = item.title
        newBinding.subtitle.text = item.subtitle

        setVacationPassed(newBinding, item.isPassed)

        return newBinding.root
    }

    /**
     * Both branches set the icon and all three alphas, so a row's look depends only on isPassed.
     */
    private fun setVacationPassed(binding: ListItemVacationPeriodBinding, isPassed: Boolean) {
        if (isPassed) {
            binding.checkIcon.isVisible = true

            binding.title.alpha = DatePassedAlpha
            binding.divider.alpha = DatePassedAlpha
            binding.subtitle.alpha = DatePassedAlpha
        } else {
            binding.checkIcon.isVisible = false

            binding.title.alpha = 1.0f
            binding.divider.alpha = 1.0f
            binding.subtitle.alpha = 1.0f
        }
    }

    data class VacationPeriod(
        val title: String,
        val subtitle: String,
        val isPassed: Boolean
    )

    companion object {
        /**
         * Alpha applied to the title, divider and subtitle of periods marked as passed.
         */
        private const val DatePassedAlpha = 0.4f
    }
}
