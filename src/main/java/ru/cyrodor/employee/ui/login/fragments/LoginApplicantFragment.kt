/*
 * Shows the applicant entry screen of the login flow and wires its two buttons. When the view is
 * created, it sets up the shared login UI (bubble, support and server buttons, layout bias)
 * through a LoginMainViewModel owned by the enclosing fragment, then installs the click handlers.
 * That view model is resolved lazily from the parent fragment, or from the grandparent when the
 * parent is a NavHostFragment, so this screen and the fragment hosting the login graph share one
 * instance. The employee button picks its destination from the view model's saved user data, and
 * the vacancies button hands a web link to any app that handles ACTION_VIEW.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.databinding.FragmentLoginApplicantBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel

class LoginApplicantFragment :
    SuperFragment(R.layout.fragment_login_applicant),
    AndroidScopeComponent {

    override val scope: Scope by parentScope()
    private val binding: FragmentLoginApplicantBinding by viewBinding(FragmentLoginApplicantBinding::bind)

    // Shared with the parent fragment, skipping an intermediate NavHostFragment
    @OptIn(KoinInternalApi::class)
    private val loginMainViewModel: LoginMainViewModel by lazy {
        // requireParentFragment throws when there is no parent, so the first read must happen
        // while attached; onViewCreated is that first read.
        var owner: Fragment = requireParentFragment()
        // Inside a nav graph the immediate parent is the NavHostFragment, whose store would create
        // a separate instance; one step up reaches the fragment that owns the nav host.
        if (owner is NavHostFragment) {
            owner = owner.requireParentFragment()
        }
        resolveViewModel(
            LoginMainViewModel::class,
            owner.viewModelStore,
            extras = owner.defaultViewModelCreationExtras,
            qualifier = null,
            scope = owner.getKoinScope(),
            parameters = null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first use here triggers the lazy resolution, so the shared state is set before the
        // buttons become clickable.
        loginMainViewModel.setBubbleVisible(false)
        loginMainViewModel.setSupportBtnVisibility(false)
        loginMainViewModel.setServerBtnVisibility(true)
        loginMainViewModel.setFragmentBias(1f)
        initViews()
    }

    override val defaultHandleInsets: Boolean
        get() = false

    private fun initViews() {
        binding.toEmployeeButton.setOnClickListener {
            // Checked at click time, not at view creation, so data loaded later still sends the
            // user to repeat login.
            if (loginMainViewModel.loginUserData != null) {
                navigate(LoginOverviewFragmentDirections.toRepeatLogin())
            } else {
                navigate(LoginOverviewFragmentDirections.toEmployee())
            }
        }
        binding.vacanciesButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, "https://vacancies.example/employer/1".toUri())
            startActivity(intent)
        }
    }
}
