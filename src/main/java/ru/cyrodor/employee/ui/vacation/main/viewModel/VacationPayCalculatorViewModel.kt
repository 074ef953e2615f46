/*
 * Holds an average pay and multiplies it by a day count typed by the user, publishing the result
 * through totalPay. init must run first; otherwise every calculation uses 0.0.
 */
package ru.cyrodor.employee.ui.vacation.main.viewModel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class VacationPayCalculatorViewModel : ViewModel() {

    private var averagePay: Double = 0.0

    private val _totalPay = MutableStateFlow<Double?>(null)
    val totalPay: StateFlow<Double?> = _totalPay.asStateFlow()

    fun init(averagePay: Double) {
        this.averagePay = averagePay
    }


    fun calculateVacationPay(input: String?) {
        // For example, "14" with averagePay 1500.0 gives 21000.0, while "", "1.5" or null give
        // null.
        val totalDays = input?.toIntOrNull()
        _totalPay.value = if (totalDays != null) {
            averagePay * totalDays
        } else {
            null // Очищаем результат, если ввод некорректный
        }
    }
}
