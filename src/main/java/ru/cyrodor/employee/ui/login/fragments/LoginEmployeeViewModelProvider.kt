/*
 * Resolves LoginEmployeeViewModel through Koin against an ancestor fragment, which is the direct
 * parent, or the grandparent when the parent is a NavHostFragment. The view model store, the
 * creation extras and the Koin scope all come from that ancestor, so fragments that share it get
 * one instance.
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
import ru.cyrodor.employee.ui.login.viewModels.LoginEmployeeViewModel

private class LoginEmployeeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : kotlin.Function0<LoginEmployeeViewModel> {

    /**
     * Runs each time the view model is requested, and requireParentFragment throws
     * IllegalStateException when the fragment, or its NavHostFragment parent, has no parent.
     */
    override fun invoke(): LoginEmployeeViewModel {
        // Skips a NavHostFragment so the view model is shared with the real parent.
        val parentFragment =
            fragment.requireParentFragment().let { if (it is NavHostFragment) it.requireParentFragment() else it }
        return resolveViewModel(
            LoginEmployeeViewModel::class,
            (LoginEmployeeParentFragment(parentFragment).invoke() as ViewModelStoreOwner).viewModelStore,
            null,
            parentFragment.defaultViewModelCreationExtras,
            qualifier,
            (parentFragment as ComponentCallbacks).getKoinScope(),
            parameters
        )
    }

}
