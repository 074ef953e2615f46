/*
 * Wraps a Boolean flow so its collectors receive only true values, by collecting it through
 * SpecialFilterCollector.
 */
package ru.cyrodor.employee.ui.profile.personalData.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SpecialFilterCollector(collector))
    }

}
