/*
 * Lists the products of one card transaction inside a rounded card, each product as its own
 * two-column grid of label/value rows, with an optional receipts button below. setData clears the
 * container, turns each CardTransactionItem into one to three Items, builds a GridLayout for each
 * product, and inserts dotted dividers between products. The click listener is set once in init
 * and calls whatever is in the onButtonClick field when clicked, so setOnButtonClickAction works
 * whether it is called before or after setData. Text colors are resolved once, at construction.
 */
package ru.cyrodor.employee.ui.card.transactionDetails.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.card.MaterialCardView

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.setPaddingVertical
import ru.cyrodor.employee.data.card.dto.CardTransactionItem
import ru.cyrodor.employee.databinding.ViewCardTransactionProductsBinding
import ru.cyrodor.employee.domain.common.Currency

class TransactionProductsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this card as its parent, so its views become this card's
     * children.
     */
    private val binding by viewBinding(vbFactory = {
        ViewCardTransactionProductsBinding.inflate(LayoutInflater.from(context), this@TransactionProductsView)
    })

    /**
     * Starts as a no-op, so clicks before setOnButtonClickAction do nothing.
     */
    private var onButtonClick: () -> Unit = {}

    /**
     * Loaded on first use; every divider is given this same drawable instance.
     */
    private val dottedLine by lazy { context.getDrawableCompat(R.drawable.dotted_line) }

    private val formTextHelper = context.getColorCompat(R.color.form_helper_text)
    private val greyLabelText = context.getColorCompat(R.color.grey_label_text)
    private val blackTextColor = context.getColorCompat(R.color.black_text)

    init {
        radius = 20.dp

        binding.receiptsButton.setOnClickListener { onButtonClick() }

        cardElevation = resources.getDimension(R.dimen.card_transactions_card_elevation)
    }

    fun setData(items: List<CardTransactionItem>, hasReceipts: Boolean) {
        // Clearing first makes repeated calls replace the list instead of appending to it.
        binding.productsContainer.removeAllViews()

        // A divider follows every product except the last, unless hasReceipts is true, in which
        // case it also separates the last product from the button. With 3 items and no receipts,
        // dividers follow indexes 0 and 1 only.
        items.forEachIndexed { index, item ->
            addProductToList(
                items = item.toSimpleItems(),
                addDivider = index != items.lastIndex || hasReceipts,
            )
        }

        binding.buttonGroup.isVisible = hasReceipts
    }


    /**
     * The first row is always title plus sum; the two fuel rows are added only when their values
     * are non-null, giving one to three rows.
     */
    private fun CardTransactionItem.toSimpleItems(): List<Item> {
        val items = mutableListOf<Item>()

        // When description is not blank, the key reads "title × description" with only the
        // separator colored grey.
        val key = buildSpannedString {
            append(title)
            if (description.isNotBlank()) {
                color(greyLabelText) {
                    append(" × ")
                }
                append(description)
            }
        }
        items.add(Item(key, currency.formatted(context, sum)))

        if (fuelCost != null) {
            items.add(Item(
                key = context.getString(R.string.card_transaction_item_cost),
                value = currency.formatted(context, fuelCost),
            ))
        }

        if (fuelCostPaid != null) {
            items.add(Item(
                key = context.getString(R.string.card_transaction_item_cost_with_discount),
                value = currency.formatted(context, fuelCostPaid),
            ))
        }

        return items
    }

    /**
     * Each product gets its own two-column grid. The divider is a 2dp-high image with the same
     * 15dp side margins, so it lines up with the grid.
     */
    private fun addProductToList(items: List<Item>, addDivider: Boolean) {
        GridLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                marginStart = 15.dp.toInt()
                marginEnd = 15.dp.toInt()
            }

            setPaddingVertical(9.dp.toInt())
            columnCount = 2

            populateGrid(this, items)

            binding.productsContainer.addView(this)
        }

        if (addDivider) {
            ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    2.dp.toInt(),
                ).apply {
                    marginStart = 15.dp.toInt()
                    marginEnd = 15.dp.toInt()
                }
                setImageDrawable(dottedLine)
            }.also(binding.productsContainer::addView)
        }
    }

    private fun populateGrid(grid: GridLayout, items: List<Item>) {
        // Row index places each pair. The first row uses the primary color; later rows use the
        // secondary color and a 4dp top gap.
        items.forEachIndexed { index, item ->
            getColumnTextView(
                isSecondary = index != 0,
                isValue = false,
            ).apply {
                text = item.key
                layoutParams = GridLayout.LayoutParams().apply {
                    height = GridLayout.LayoutParams.WRAP_CONTENT
                    // Zero width with column weight 1 lets the key column take whatever width the
                    // value column leaves.
                    width = 0

                    if (index != 0) topMargin = 4.dp.toInt()

                    columnSpec = GridLayout.spec(0, 1f)
                    rowSpec = GridLayout.spec(index)
                }
            }.also(grid::addView)

            getColumnTextView(
                isSecondary = index != 0,
                isValue = true,
            ).apply {
                text = item.value
                layoutParams = GridLayout.LayoutParams().apply {
                    height = GridLayout.LayoutParams.WRAP_CONTENT
                    width = GridLayout.LayoutParams.WRAP_CONTENT

                    if (index != 0) topMargin = 4.dp.toInt()

                    columnSpec = GridLayout.spec(1)
                    rowSpec = GridLayout.spec(index)

                    setGravity(Gravity.END)
                }

                // The value column may take at most 60% of the measured grid width
                grid.post {
                    // Posted because measuredWidth is zero until the grid has been laid out. A 300
                    // px grid gives a maxWidth of 180 px.
                    maxWidth = (grid.measuredWidth * 0.6).toInt()
                }
            }.also(grid::addView)
        }
    }

    /**
     * isSecondary picks the helper or black color. isValue picks end or start alignment relative
     * to the layout direction.
     */
    private fun getColumnTextView(isSecondary: Boolean, isValue: Boolean): TextView {
        return TextView(context).apply {
            TextViewCompat.setTextAppearance(this, R.style.GridText)
            if (isSecondary) {
                setTextColor(formTextHelper)
            } else {
                setTextColor(blackTextColor)
            }
            textAlignment = if (isValue) {
                TextView.TEXT_ALIGNMENT_VIEW_END
            } else {
                TextView.TEXT_ALIGNMENT_VIEW_START
            }
        }
    }

    fun setOnButtonClickAction(action: () -> Unit) {
        onButtonClick = action
    }


    /**
     * key is a CharSequence so it can carry the colored span built in toSimpleItems.
     */
    data class Item(val key: CharSequence, val value: String)
}
