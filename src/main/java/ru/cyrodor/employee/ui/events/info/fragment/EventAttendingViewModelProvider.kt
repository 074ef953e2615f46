/*
 * Resolves EventAttendingViewModel through Koin for a fragment. The owner producer supplies the
 * ViewModelStore, the extras come from the producer or the fragment's defaults, and the fragment's
 * Koin scope together with the qualifier and parameters selects the definition.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.cyrodor.employee.ui.events.info.viewModel.EventAttendingViewModel

class EventAttendingViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> EventAttendingViewModel {
    override fun invoke(): EventAttendingViewModel {
        // The owner is produced anew on every call rather than captured at construction.
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // The fragment's default extras are used only when no extrasProducer was passed.
        val defaultExtras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        // Koin returns the instance already held in this store for the class and qualifier,
        // creating and storing one otherwise.
        return resolveViewModel(
            EventAttendingViewModel::class,
            store,
            extras = defaultExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
