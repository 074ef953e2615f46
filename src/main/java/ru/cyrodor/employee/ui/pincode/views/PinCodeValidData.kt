package ru.cyrodor.employee.ui.pincode.views

/**
 * Pairs an entered code with its validation result.
 */
data class PinCodeValidData(
    val code: String,  // Сам PIN-код
    val isValid: Boolean  // Флаг валидности (true = валиден, false = невалиден)
)
