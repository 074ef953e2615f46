/*
 * Shows a code-entry screen that leads to the personal data screen. initViews fills the layout's
 * texts and hands viewModel.validate to the pinCode view. initObservables then collects pinCode's
 * isCodeValid flow, and a valid result navigates onward.
 */
package ru.cyrodor.employee.ui.profile.personalData.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentPersonalDataAccessBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.profile.personalData.viewModel.PersonalDataAccessViewModel

class PersonalDataAccessFragment : SuperFragment(R.layout.fragment_personal_data_access) {

    private val binding by viewBinding(FragmentPersonalDataAccessBinding::bind)
    private val viewModel: PersonalDataAccessViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Runs after initViews, so pinCode already has its validation set when collection starts.
        initObservables()
    }

    private fun initViews() = with(binding.codeEnterLayout) {
        title.text = resources.getString(R.string.personal_data_access_code_title)
        subtitle.text =
            resources.getString(R.string.personal_data_access_code_subtitle, "+7 900 000-00-00")
        // Tapping the not-sent text only hides the keyboard.
        alterAction.setClickableText(R.string.personal_data_access_code_not_sent, R.color.green_text) {
            closeKeyboard()
        }

        pinCode.setScope(lifecycleScope)
        pinCode.setValidation(viewModel::validate)
        pinCode.showKeyboard()
        // Repeats the keyboard request 500 ms after the immediate call on the line above.
        pinCode.postDelayed({ pinCode.showKeyboard() }, 500)

        binding.backButton.setOnClickListener { navigateBack() }
    }

    private fun initObservables() {
        val codeValid = binding.codeEnterLayout.pinCode.isCodeValid
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // navigation is never attempted while the view is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                codeValid.collect {
                    if (it.isValid) {
                        // setPopUpTo(profileFragment, false) removes the screens above
                        // profileFragment but keeps it, so going back from personal data reaches
                        // the profile rather than this code screen.
                        navigateForward(
                            PersonalDataAccessFragmentDirections.toPersonalDataFragment(),
                            NavOptions.Builder().setPopUpTo(R.id.profileFragment, false)
                        )
                    }
                }
            }
        }
    }

}
