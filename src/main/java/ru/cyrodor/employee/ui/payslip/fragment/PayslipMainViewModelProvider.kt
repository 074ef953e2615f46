/*
 * Resolves the payslip view model through Koin on each call, in the fragment's Koin scope, using
 * the store of whichever owner the producer returns. Extras and parameters are passed through, and
 * the fragment's default creation extras are used when no extras producer is given.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.cyrodor.employee.ui.payslip.viewModel.PayslipMainViewModel

class PayslipMainViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PayslipMainViewModel {

    override fun invoke(): PayslipMainViewModel {
        return resolveViewModel(
            PayslipMainViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
