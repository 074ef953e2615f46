/*
 * Shows the login start screen, which offers an applicant entry and an employee entry. On view
 * creation it sets layout state on a shared login view model: bubble shown, support button hidden,
 * server button shown, bias 1.0. The view model is resolved from the enclosing fragment's store
 * and Koin scope, so that fragment sees the state set here.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.databinding.FragmentLoginOverviewBinding
import ru.cyrodor.employee.ui.core.binding.customViewBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel

class LoginOverviewFragment: SuperFragment(R.layout.fragment_login_overview), AndroidScopeComponent {

	override val scope: Scope by parentScope()
	override val defaultHandleInsets = false

	/**
	 * The view model is resolved lazily, so the parent lookup first runs in onViewCreated, once
	 * the fragment is attached. Only one NavHostFragment level is skipped.
	 */
	private val loginMainViewModel: LoginMainViewModel by lazy {
		var parent: Fragment = requireParentFragment()
		// Skip the NavHostFragment to reach the fragment that holds the shared view model
		if (parent is NavHostFragment) {
			parent = parent.requireParentFragment()
		}
		resolveViewModel(
			LoginMainViewModel::class,
			parent.viewModelStore,
			extras = parent.defaultViewModelCreationExtras,
			qualifier = null,
			scope = parent.getKoinScope(),
			parameters = null
		)
	}

    private val binding by customViewBinding(FragmentLoginOverviewBinding::bind)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		loginMainViewModel.setBubbleVisible(true)
		loginMainViewModel.setSupportBtnVisibility(false)
		loginMainViewModel.setServerBtnVisibility(true)
		loginMainViewModel.setFragmentBias(1.0f)

		initViews()
	}

    private fun initViews() {
        binding.toEmployeeButton.requestFocus()
        binding.toApplicantCard.setOnClickListener {
            navigate(LoginOverviewFragmentDirections.toApplicant())
        }
        binding.toEmployeeButton.setOnClickListener {
            // When saved loginUserData exists, the button opens the repeat login screen instead of
            // the employee login form.
            if (loginMainViewModel.loginUserData != null) {
                navigate(LoginOverviewFragmentDirections.toRepeatLogin())
            } else {
                navigate(LoginOverviewFragmentDirections.toEmployee())
            }
        }
    }
}
