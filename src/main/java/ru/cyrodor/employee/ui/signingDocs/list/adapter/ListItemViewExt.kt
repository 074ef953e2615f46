/*
 * Applies the shared list-row styling, which is 20 dp of horizontal padding and a right-arrow end
 * drawable, and returns the same GenericListItem so calls can be chained.
 */
package ru.cyrodor.employee.ui.signingDocs.list.adapter

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.ui.core.views.GenericListItem

internal fun GenericListItem.setUp() = apply {
    setPaddingHorizontal(20.dp.toInt())
    setEndDrawable(R.drawable.ic_arrow_right)
}
