/*
 * A card that shows how many contacts a section has, a subtitle naming the section and a "see all"
 * button, with a shimmer placeholder while loading. The layout is inflated into this
 * ConstraintLayout through the binding. The button's listener is registered once in init and calls
 * whichever callback was set last, so clicks before setOnButtonClick do nothing.
 */
package ru.cyrodor.employee.ui.phonebook.section.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ViewPhonebookTotalContactsBinding

class PhonebookTotalContactsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(vbFactory = {
        ViewPhonebookTotalContactsBinding.inflate(LayoutInflater.from(context), this)
    })
    private var onButtonClick: (() -> Unit)? = null

    init {
        binding.seeAll.setOnClickListener { onButtonClick?.invoke() }
    }

    fun setTotal(amount: Int?) {
        // A null amount is shown as the text "null", but the view is made invisible, not gone, so
        // it still keeps its space in the layout.
        binding.total.text = amount.toString()
        binding.total.isInvisible = amount == null
    }

    fun setSubtitle(sectionTitle: String) {
        binding.subtitle.text =
            context.getString(R.string.phonebook_contacts_in_section, sectionTitle)
    }

    fun setLoading(isLoading: Boolean) {
        // The card and the shimmer are switched in opposite directions, so exactly one of them
        // shows at a time.
        binding.cardGroup.isGone = isLoading
        binding.shimmer.isVisible = isLoading
    }

    fun setOnButtonClick(onClick: () -> Unit) {
        this.onButtonClick = onClick
    }

}
