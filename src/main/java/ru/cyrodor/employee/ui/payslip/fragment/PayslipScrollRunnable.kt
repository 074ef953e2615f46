/*
 * Resets the payslip scroll to the top; the state collector posts it after each render.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import ru.cyrodor.employee.databinding.FragmentPayslipBinding

internal class PayslipScrollRunnable(private val binding: FragmentPayslipBinding) : Runnable {
    override fun run() {
        // Сбрасываем прокрутку наверх
        binding.scroll.fling(0)
        // The fling(0) above stops any running fling first.
        binding.scroll.smoothScrollTo(0, 0)
    }
}
