/*
 * Collects the final registration details (gender, birth date and email) and submits them with the
 * user and code received as navigation arguments. On view creation it first configures the shared
 * login view model's buttons and layout bias, then wires clicks to its own view model. It observes
 * that view model's gender and loading state to drive button selection and the continue button's
 * spinner. The birth date field gets a formatting text watcher built from the view model's pattern
 * and template.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.data.auth.dto.Gender
import ru.cyrodor.employee.databinding.FragmentRegistrationFinalStepBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.utils.BirthDateTextWatcher
import ru.cyrodor.employee.ui.login.utils.FormattedEditText
import ru.cyrodor.employee.ui.login.utils.getEditTextString
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.cyrodor.employee.ui.login.viewModels.RegistrationFinalViewModel

class RegistrationFinalFragment : SuperFragment(R.layout.fragment_registration_final_step),
    AndroidScopeComponent {

    override val scope: Scope by parentScope()

    override val defaultHandleInsets: Boolean
        get() = false

    private val binding by viewBinding(FragmentRegistrationFinalStepBinding::bind)

    // Shared with the hosting login fragment; a NavHostFragment in between is skipped
    @OptIn(KoinInternalApi::class)
    private val loginMainViewModel by lazy {
        // Lazy, so requireParentFragment runs on first use in onViewCreated, when the fragment is
        // attached. Earlier access would throw.
        var targetFragment = requireParentFragment()
        if (targetFragment is NavHostFragment) targetFragment = targetFragment.requireParentFragment()
        // Resolving against the ancestor's ViewModelStore, extras and Koin scope returns the
        // ancestor's existing instance rather than a fragment-local copy.
        resolveViewModel(
            LoginMainViewModel::class,
            targetFragment.viewModelStore,
            extras = targetFragment.defaultViewModelCreationExtras,
            scope = targetFragment.getKoinScope()
        )
    }

    private val finalViewModel by viewModel<RegistrationFinalViewModel>()

    private val args by navArgs<RegistrationFinalFragmentArgs>()

    /**
     * Both arguments are read lazily and passed unchanged to register on each click.
     */
    private val authUser by lazy { args.user }

    private val code by lazy { args.code }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These calls run on every view creation, so returning to this screen reapplies the
        // registration layout and sets isRegistration again.
        loginMainViewModel.apply {
            setBubbleVisible(false)
            setSupportBtnVisibility(false)
            setServerBtnVisibility(true)
            setFragmentBias(0f)
            isRegistration = true
        }
        initViews()
        initObservables()
    }

    private fun initViews(): Unit = with(binding) {
        maleButton.setOnClickListener { finalViewModel.updatePickedGender(Gender.MALE) }
        femaleButton.setOnClickListener { finalViewModel.updatePickedGender(Gender.FEMALE) }
        continueButton.setOnClickListener {
            // Birth date and email are read as raw strings at click time, so register always
            // receives the current field text.
            finalViewModel.register(
                user = authUser,
                birthDateStr = birthDateLayout.getEditTextString(),
                email = emailLayout.getEditTextString(),
                code = code
            )
        }
        configureBirthDate()
    }

    private fun initObservables() {
        finalViewModel.pickedGender.observe(viewLifecycleOwner) { gender ->
            when (gender) {
                Gender.MALE -> {
                    binding.maleButton.isSelected = true
                    binding.femaleButton.isSelected = false
                }
                Gender.FEMALE -> {
                    binding.femaleButton.isSelected = true
                    binding.maleButton.isSelected = false
                }
                null, Gender.NONE -> {
                    binding.femaleButton.isSelected = false
                    binding.maleButton.isSelected = false
                }
                else -> {}
            }
        }
        finalViewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingState.Error, LoadingState.Success, LoadingState.Idle -> binding.continueButton.stopLoading()
                LoadingState.IsLoading -> binding.continueButton.startLoading()
                else -> {}
            }
        }
    }

    private fun configureBirthDate() = with(binding) {
        birthDateLayout.run {
            // The placeholder and the watcher use the same datePattern, so the hint matches the
            // formatted input.
            placeholderText = finalViewModel.datePattern
            editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            editText?.addTextChangedListener(
                BirthDateTextWatcher(
                    editText = editText as FormattedEditText,
                    birthDateFormat = finalViewModel.datePattern,
                    birthDateFormatTemplate = finalViewModel.formatDateTemplate
                )
            )
        }
    }
}
