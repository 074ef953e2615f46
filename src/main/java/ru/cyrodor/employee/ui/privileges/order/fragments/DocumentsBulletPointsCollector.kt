/*
 * Shows each emitted character sequence in the fragment's documents bullet-point view and hides
 * that view when the value is null.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

internal class DocumentsBulletPointsCollector(
    private val orderFragment: PrivilegeOrderFragment
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val text = value as CharSequence?
        orderFragment.binding.documentsBulletPoints.setText(text)
        // Null clears and hides the view, while empty text still leaves it visible.
        orderFragment.binding.documentsBulletPoints.isVisible = text != null
    }
}
