package ru.cyrodor.employee.ui.profile.main.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.databinding.DialogProfileLogoutConfirmBinding
import ru.cyrodor.employee.ui.core.fragments.SuperDialogFragment
import ru.cyrodor.employee.ui.core.views.ACTION_BUTTON_TYPE_OUTLINE
import ru.cyrodor.employee.ui.profile.main.viewModels.ProfileFragmentViewModel

/**
 * Asks before signing out of the profile. "Sign out" shows a loading button until the logout
 * finishes; a failed logout shows its error and lets the user try again.
 */
class ProfileLogoutConfirmDialogFragment :
    SuperDialogFragment(R.layout.dialog_profile_logout_confirm) {

    private val binding by viewBinding(DialogProfileLogoutConfirmBinding::bind)
    private val viewModel: ProfileFragmentViewModel by koinNavGraphViewModel(R.id.profile_nav_graph)

    override fun getTheme(): Int = R.style.RoundedCornersDialog

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            title.setText(R.string.profile_logout_confirm_title)
            logoutBtn.setText(R.string.profile_logout_confirm_quit)
            stayBtn.setText(R.string.profile_logout_confirm_stay)
            stayBtn.setType(ACTION_BUTTON_TYPE_OUTLINE)

            logoutBtn.setOnClickListener { viewModel.logout() }
            stayBtn.setOnClickListener { dismiss() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A finished logout leaves the profile altogether (MainActivity opens the login
                // screen), so only the loading state is shown here.
                viewModel.logoutState.collect { state ->
                    if (state == LoadingState.IsLoading) {
                        binding.logoutBtn.startLoading()
                    } else {
                        binding.logoutBtn.stopLoading()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.logoutErrors.collect(::showDialogError)
            }
        }
    }
}
