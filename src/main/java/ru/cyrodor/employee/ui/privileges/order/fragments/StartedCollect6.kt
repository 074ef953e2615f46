/*
 * Collects the flow into a NavigationCollector bound to the given fragment, suspending until the
 * flow completes.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import kotlinx.coroutines.flow.Flow

internal suspend inline fun startedCollect6(
    flow: Flow<Any?>,
    orderFragment: PrivilegeOrderFragment
) {
    flow.collect(NavigationCollector(orderFragment))
}
