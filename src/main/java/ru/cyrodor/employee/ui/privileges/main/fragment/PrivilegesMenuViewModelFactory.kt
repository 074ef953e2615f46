/*
 * Resolves PrivilegesMenuViewModel through Koin in the store of whichever owner ownerProducer
 * returns, so that owner decides which instance is shared. Nothing is looked up until invoke runs.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import ru.cyrodor.employee.ui.privileges.main.viewModels.PrivilegesMenuViewModel

class PrivilegesMenuViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> PrivilegesMenuViewModel {
    override fun invoke(): PrivilegesMenuViewModel {
        val store = ownerProducer().viewModelStore
        return resolveViewModel(
            PrivilegesMenuViewModel::class,
            store,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
