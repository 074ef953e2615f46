/*
 * An input-row placeholder that inflates the input shimmer layout into itself and runs an alpha
 * highlight shimmer. The shimmer starts automatically, without any explicit start call.
 */
package ru.cyrodor.employee.ui.documents.order.views

import android.content.Context
import android.util.AttributeSet
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import ru.cyrodor.employee.R

class ShimmerInputView @JvmOverloads internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ShimmerFrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.list_item_documents_input_shimmer, this)
        setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setAutoStart(true)
                .build()
        )
    }
}
