/*
 * Each collection wraps its collector in a new FilteredPinCodeCollector, so the sign-in check runs
 * for every event rather than once at subscription.
 */
package ru.cyrodor.employee.domain.pincode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredPinCodeFlow(
    private val upstream: Flow<ToPinCodeInput>,
    private val manager: AppAccessManager
) : Flow<ToPinCodeInput> {
    override suspend fun collect(collector: FlowCollector<ToPinCodeInput>) {
        upstream.collect(
            FilteredPinCodeCollector(
                downstream = collector,
                manager = manager
            )
        )
    }
}
