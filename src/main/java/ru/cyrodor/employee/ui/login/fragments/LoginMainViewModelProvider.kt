/*
 * Looks up LoginMainViewModel through Koin on an ancestor fragment, taking the grandparent instead
 * of the parent whenever the parent is a NavHostFragment. Because the ancestor's view model store,
 * default extras and Koin scope are all used, sibling fragments under it share one
 * LoginMainViewModel.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel

private class LoginMainViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : kotlin.Function0<LoginMainViewModel> {

    /**
     * Throws IllegalStateException from requireParentFragment if there is no parent, or if a
     * NavHostFragment parent has none itself. The qualifier and parameters pass through unchanged.
     */
    override fun invoke(): LoginMainViewModel {
        // Skips a NavHostFragment so the view model is shared with the real parent.
        val parentFragment =
            fragment.requireParentFragment().let { if (it is NavHostFragment) it.requireParentFragment() else it }
        return resolveViewModel(
            LoginMainViewModel::class,
            (LoginMainParentFragment(parentFragment).invoke() as ViewModelStoreOwner).viewModelStore,
            null,
            parentFragment.defaultViewModelCreationExtras,
            qualifier,
            (parentFragment as ComponentCallbacks).getKoinScope(),
            parameters
        )
    }

}
