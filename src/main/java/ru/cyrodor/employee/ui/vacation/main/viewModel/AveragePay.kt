/*
 * Wraps a Double average pay so it can be passed as a Serializable argument.
 */
package ru.cyrodor.employee.ui.vacation.main.viewModel

import java.io.Serializable

@JvmInline
value class AveragePay(val pay: Double) : Serializable
