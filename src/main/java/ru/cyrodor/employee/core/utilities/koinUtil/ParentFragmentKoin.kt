package ru.cyrodor.employee.core.utilities.koinUtil

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The parent screen of this fragment: a NavHostFragment in between is skipped.
 */
@PublishedApi
internal fun Fragment.requireParentScreen(): Fragment =
    requireParentFragment().let { if (it is NavHostFragment) it.requireParentFragment() else it }

/**
 * The Koin scope of the parent screen, so a child fragment resolves what its parent's scope holds.
 */
fun Fragment.parentScope(): Lazy<Scope> =
    lazy(LazyThreadSafetyMode.NONE) { (requireParentScreen() as ComponentCallbacks).getKoinScope() }

/**
 * A view model owned by the parent screen: store, creation extras and Koin scope all come from that
 * parent, so its children share one instance.
 */
inline fun <reified T : ViewModel> Fragment.parentFragmentViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> ParametersHolder)? = null,
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    val parent = requireParentScreen()
    resolveViewModel(
        T::class,
        parent.viewModelStore,
        null,
        parent.defaultViewModelCreationExtras,
        qualifier,
        (parent as ComponentCallbacks).getKoinScope(),
        parameters
    )
}
