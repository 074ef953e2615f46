/*
 * Passes each event downstream only if the manager's KeyStore holds authUserInfo when it arrives,
 * and otherwise drops it silently.
 */
package ru.cyrodor.employee.domain.pincode

import kotlinx.coroutines.flow.FlowCollector

class FilteredPinCodeCollector(
    private val downstream: FlowCollector<ToPinCodeInput>,
    private val manager: AppAccessManager
) : FlowCollector<ToPinCodeInput> {
    override suspend fun emit(value: ToPinCodeInput) {
        if (manager.keyStore.authUserInfo != null) {
            downstream.emit(value)
        }
    }
}
