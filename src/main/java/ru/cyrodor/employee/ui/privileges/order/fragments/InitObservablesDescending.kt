/*
 * Orders attached file elements by listOrder from highest to lowest by swapping the arguments to
 * compareValues; for example, orders 1, 3 and 2 sort as 3, 2, 1.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import kotlin.comparisons.compareValues
import ru.cyrodor.employee.ui.privileges.order.model.AttachedFileElement

private class InitObservablesDescending : Comparator<AttachedFileElement> {
    override fun compare(first : AttachedFileElement, second : AttachedFileElement) : Int = compareValues(second.listOrder, first.listOrder)
}
