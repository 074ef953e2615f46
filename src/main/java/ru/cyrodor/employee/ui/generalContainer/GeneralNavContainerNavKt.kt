/*
 * Gives a fragment a lazy NavContainerViewModel stored on the fragment two levels above the
 * general nav host, so fragments that resolve the same host share one instance. Nothing is looked
 * up until the view model is first read, and the host must be attached by then or error() throws.
 */
package ru.cyrodor.employee.ui.generalContainer

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import ru.cyrodor.employee.R

fun Fragment.containerViewModel(
    extrasProducer: (() -> CreationExtras)? = null,
    factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<NavContainerViewModel> {
    // The container view model lives on the grandparent of the general nav host fragment
    val owner: () -> ViewModelStoreOwner = {
        val navHost =
            parentFragmentManager.findFragmentById(R.id.general_nav_host_fragment)
                ?: error("Required value was null.")
        navHost.requireParentFragment().requireParentFragment()
    }
    // The owner is resolved once and reused by the store, extras and factory lambdas. NONE skips
    // locking, so reads must stay on one thread.
    val ownerProducer = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE, owner)
    return createViewModelLazy(
        NavContainerViewModel::class,
        { ownerProducer.value.viewModelStore },
        {
            // Extras supplied by the caller win. Otherwise the owner's default extras are used, or
            // Empty if the owner offers none.
            extrasProducer?.invoke()
                ?: ownerProducer.value.let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: CreationExtras.Empty
                }
        },
        factoryProducer ?: {
            // Without a caller factory, the owner's default factory is used, falling back to this
            // fragment's own default.
            ownerProducer.value.let { owner ->
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            }
        },
    )
}
