/*
 * Resolves EventInfoViewModel through Koin. The ViewModelStore comes from the owner producer, the
 * extras come from the producer or fall back to the fragment defaults, and the definition is
 * chosen in the fragment's Koin scope by qualifier and parameters.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.cyrodor.employee.ui.events.info.viewModel.EventInfoViewModel

class EventInfoViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> EventInfoViewModel {
    override fun invoke(): EventInfoViewModel {
        // The owner is looked up on each invocation, not once at construction.
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // The fallback applies only when extrasProducer itself is null.
        val defaultExtras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        // Koin reuses an instance already held in the store for this class and qualifier,
        // otherwise creates and keeps one.
        return resolveViewModel(
            EventInfoViewModel::class,
            store,
            extras = defaultExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
