/*
 * Shows the kept user as a card whose tap opens the SMS or call code screen for the configured
 * method. It works through the login view model taken from the parent fragment. On each view
 * creation it sets the parent screen's controls and, when no login data is kept, sends the user to
 * the employee form instead.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.koinUtil.parentFragmentViewModel
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.databinding.FragmentRepeatLoginBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel

/**
 * Sign-in again for the user whose login data was kept (after a partial logout): the user's card
 * leads to the code screen of the configured method, "not me" drops the kept data.
 */
class RepeatLoginFragment : SuperFragment(R.layout.fragment_repeat_login), AndroidScopeComponent {

    override val scope: Scope by parentScope()

    override val defaultHandleInsets: Boolean
        get() = false

    private val binding by viewBinding(FragmentRepeatLoginBinding::bind)

    private val remoteConfig: RemoteConfig by inject()

    private val loginMainViewModel: LoginMainViewModel by parentFragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These four calls set the parent screen's shared controls for this step: no bubble,
        // support and server buttons shown, and a fragment bias of 1f. They run on every view
        // creation, so coming back to this screen sets them again.
        loginMainViewModel.setBubbleVisible(false)
        loginMainViewModel.setSupportBtnVisibility(true)
        loginMainViewModel.setServerBtnVisibility(true)
        loginMainViewModel.setFragmentBias(1f)
        initViews()
    }

    private fun initViews() {
        // Without kept data there is nobody to sign in again: the employee form takes over
        val user = loginMainViewModel.loginUserData ?: run {
            navigate(RepeatLoginFragmentDirections.toEmployee())
            return
        }
        // currentAuthUser is set as soon as the card is shown, before the card or "not me" is
        // tapped.
        loginMainViewModel.currentAuthUser = user
        binding.userCard.setName(user.fullName)
        binding.userCard.setPhoneNum(user.phone)
        binding.userCard.setOnClickAction {
            // The method is read at tap time, not when the view is built, so a config value that
            // changes while the screen is open applies to the next tap. The chosen user goes to
            // either screen as a navigation argument.
            when (remoteConfig.defaultAuthMethod) {
                CodeType.CALL -> navigate(RepeatLoginFragmentDirections.toCallLogin(user))
                CodeType.SMS -> navigate(RepeatLoginFragmentDirections.toSmsLogin(user))
            }
        }
        binding.notMe.setOnClickListener {
            // Only the kept data is cleared; no navigation happens in this listener.
            loginMainViewModel.clearLoginUserData()
        }
    }
}
