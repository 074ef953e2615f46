/*
 * Names which payslip card corners get rounded; fromInt maps unmatched integers to TOP.
 */
package ru.cyrodor.employee.ui.payslip.views

enum class PayslipRoundedCorners(val value: Int){
    TOP(0),
    BOTTOM(1),
    ALL(2),
    NONE(3),
    ;

    companion object {
        fun fromInt(value: Int): PayslipRoundedCorners = entries.lastOrNull { it.value == value } ?: TOP
    }
}
