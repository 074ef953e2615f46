/*
 * Resolves a PrivilegeOrderViewModel through Koin each time it is invoked. The view model store
 * comes from whatever owner the producer returns at call time, not from one captured earlier.
 * Koin's resolveViewModel looks up the view model in that store before it creates a new one.
 * Dependencies come from the fragment's Koin scope, with the optional qualifier and parameters
 * passed through.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.cyrodor.employee.ui.privileges.order.viewModel.PrivilegeOrderViewModel

private class FragmentViewModelFactory(private val fragment : Fragment,
                                       private val qualifier : Qualifier?,
                                       private val ownerProducer : () -> ViewModelStoreOwner,
                                       private val extrasProducer : (() -> CreationExtras)?,
                                       private val parameters : (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke() : ViewModel = resolveViewModel(
            vmClass        = PrivilegeOrderViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras         = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier      = qualifier,
            scope          = fragment.getKoinScope(),
            parameters     = parameters
    )
}
