/*
 * Binds the payslip layout to a fragment's created view; requireView throws when the fragment has
 * no view.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.cyrodor.employee.databinding.FragmentPayslipBinding

class PayslipFragmentBinder : (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding {
        return FragmentPayslipBinding.bind(fragment.requireView())
    }
}
