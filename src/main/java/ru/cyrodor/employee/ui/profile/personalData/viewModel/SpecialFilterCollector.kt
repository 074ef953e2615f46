/*
 * Wraps a collector and forwards only the values that cast to Boolean true.
 */
package ru.cyrodor.employee.ui.profile.personalData.viewModel

import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value as Boolean)
            collector.emit(value)
    }

}
