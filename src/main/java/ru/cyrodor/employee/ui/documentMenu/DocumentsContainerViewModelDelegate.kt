/*
 * Gives a fragment a lazy NavContainerViewModel stored on the fragment two levels above the
 * document nav host, so fragments under that host share one instance. The owner is looked up only
 * on first access. Unless the caller passes producers, extras and factory come from that owner
 * when it provides defaults.
 */
package ru.cyrodor.employee.ui.documentMenu

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.generalContainer.NavContainerViewModel
import kotlin.LazyThreadSafetyMode

fun Fragment.documentsContainerViewModel(
    extrasProducer: (() -> CreationExtras)? = null,
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<NavContainerViewModel> {
    // The view model is scoped to the grandparent of the document nav host fragment
    val ownerProducer = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) {
        // Throws IllegalStateException when the parent fragment manager has no fragment with that
        // id, and requireParentFragment throws if either parent level is missing.
        checkNotNull(
            parentFragmentManager
                .findFragmentById(R.id.document_nav_host_fragment)
        )
            .requireParentFragment()
            .requireParentFragment()
    }

    val extrasDelegate = extrasProducer ?: {
        val owner = ownerProducer.value
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }

    val factoryDelegate = factoryProducer ?: {
        val owner = ownerProducer.value
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            // An owner without defaults falls back to this fragment's own default factory.
            defaultViewModelProviderFactory
        }
    }

    return createViewModelLazy(
        NavContainerViewModel::class,
        { ownerProducer.value.viewModelStore },
        extrasDelegate,
        factoryDelegate
    )
}
