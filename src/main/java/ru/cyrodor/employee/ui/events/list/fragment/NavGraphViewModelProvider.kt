/*
 * Resolves the events list view model through Koin when invoked. The instance is kept in the view
 * model store of whatever owner the producer returns, such as a navigation graph entry. The
 * instance therefore lives as long as that owner does, not as long as the fragment.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.cyrodor.employee.ui.events.list.viewModel.EventListViewModel

/** Создаёт EventListViewModel в области графа навигации через Koin */
class NavGraphViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> EventListViewModel {

    override fun invoke(): EventListViewModel {
        // The owner's store decides which instance is returned, so later calls against the same
        // store get the existing view model.
        val store = ownerProducer().viewModelStore
        // When no extras producer is given, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        // Dependencies come from the fragment's Koin scope, and the null key lets resolveViewModel
        // use its default store key.
        val scope = fragment.getKoinScope()
        return resolveViewModel(EventListViewModel::class, store, null,
            extras, qualifier, scope, parameters)
    }

}
