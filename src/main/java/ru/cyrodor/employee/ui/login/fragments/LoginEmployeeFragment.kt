/*
 * Runs the employee login screen: it collects SNILS, phone, surname, name and patronymic, sends
 * every edit to LoginEmployeeViewModel and writes the view model's state back into the fields,
 * checkboxes, the middle-name chip and the sign-in button. On sign-in it validates all fields and
 * asks the view model for a valid user. It stores that user on LoginMainViewModel and sends a
 * login code for it. The view model's navigation flow then opens registration or the call or SMS
 * code screen. A RemoteConfig listener is held for the lifetime of the view and passes the default
 * auth method into the view model.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.TermsClickFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.config.RemoteConfigListener
import ru.cyrodor.employee.core.style.touchSpan.LinkTouchMovementMethod
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.observeOnStarted
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startOpenLinkIntent
import ru.cyrodor.employee.core.utilities.koinUtil.parentFragmentViewModel
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.databinding.FragmentLoginEmployeeBinding
import ru.cyrodor.employee.domain.login.usecase.LoginUseCase.LoginNavigation
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.utils.TermsAndCondUtil
import ru.cyrodor.employee.ui.login.utils.doOnFocusChange
import ru.cyrodor.employee.ui.login.utils.getEditTextString
import ru.cyrodor.employee.ui.login.utils.validateAndShowErrorIfStringNotValid
import ru.cyrodor.employee.ui.login.utils.validateOnEachUnFocus
import ru.cyrodor.employee.ui.login.viewModels.LoginEmployeeViewModel
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

/**
 * Implements AndroidScopeComponent so Koin resolves through the scope below, and
 * RemoteConfigListener to get config activation and update callbacks.
 */
class LoginEmployeeFragment : SuperFragment(R.layout.fragment_login_employee), AndroidScopeComponent, RemoteConfigListener {
    private val binding by viewBinding<FragmentLoginEmployeeBinding>()
    private val remoteConfig: RemoteConfig by inject()
    private val loginMainViewModel by parentFragmentViewModel<LoginMainViewModel>()
    private val employeeViewModel by parentFragmentViewModel<LoginEmployeeViewModel>()

    /**
     * The scope comes from parentScope() rather than being created for this fragment.
     */
    override val scope: Scope by parentScope()

    override val defaultHandleInsets: Boolean
        get() = false

    /**
     * Sets the shared screen state on LoginMainViewModel first, then wires the views before
     * observing, so the sign-in button disabled at the end of initViews is enabled later only by
     * areAgreementsChecked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginMainViewModel.setBubbleVisible(false)
        loginMainViewModel.setSupportBtnVisibility(true)
        loginMainViewModel.setServerBtnVisibility(true)
        loginMainViewModel.setFragmentBias(1f)
        initViews()
        initObservables()

        // Added here and removed in onDestroyView, so each view instance registers once; without
        // the removal, every recreated view would add another listener.
        remoteConfig.addListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        remoteConfig.removeListener(this)
    }

    /**
     * Activation and update both do the same thing: they push remoteConfig.defaultAuthMethod into
     * the employee view model.
     */
    override fun onRemoteConfigActivated() {
        employeeViewModel.setNewDefaultAuthMethod(remoteConfig.defaultAuthMethod)
    }

    override fun onRemoteConfigUpdated() {
        employeeViewModel.setNewDefaultAuthMethod(remoteConfig.defaultAuthMethod)
    }

    private fun initViews() {
        configureViews()

        binding.toApplicant.setOnClickListener {
            navigate(LoginEmployeeFragmentDirections.toApplicant())
        }

        // validateAllViews runs first so that every invalid field shows its error, even when the
        // returned user is null.
        binding.signInButton.setOnClickListener {
            validateAllViews()
            val user = employeeViewModel.validateUserAndReturnValid(
                snils = binding.snils.getEditTextString(),
                phone = binding.phoneNumber.getEditTextString(),
                surname = binding.lastName.getEditTextString(),
                name = binding.firstName.getEditTextString(),
                patronymic = binding.middleName.getEditTextString(),
            )
            // Assigned even when user is null, which replaces any user stored earlier; a code is
            // sent only for a non-null user.
            loginMainViewModel.currentAuthUser = user
            user?.let { employeeViewModel.sendLoginCode(it) }
        }

        // The three lambdas handle the licence, personal-data and privacy links in that order;
        // each opens its URL from LoginMainViewModel and reports the same TermsClick event with
        // source AUTH.
        val termsCondAndSt =
            TermsAndCondUtil.formatTermsAndCond(binding.termsTv.context, {
                startOpenLinkIntent(loginMainViewModel.licenceUrl)
                aReport(Event.TermsClick(TermsClickFrom.AUTH))
            }, {
                startOpenLinkIntent(loginMainViewModel.personalDataUrl)
                aReport(Event.TermsClick(TermsClickFrom.AUTH))
            }, {
                startOpenLinkIntent(loginMainViewModel.privacyUrl)
                aReport(Event.TermsClick(TermsClickFrom.AUTH))
            })
        binding.termsTv.setText(termsCondAndSt, TextView.BufferType.SPANNABLE)
        // The custom movement method makes the clickable spans respond to touches, and the
        // transparent highlight hides the tap highlight.
        binding.termsTv.movementMethod = LinkTouchMovementMethod.getInstance()
        binding.termsTv.highlightColor = Color.TRANSPARENT

        // The view model is the source of truth; the isTermsChecked observer writes the value
        // back, and setting a CompoundButton to its current state does not call this listener
        // again, so the round trip ends there.
        binding.termsCheck.setOnCheckedChangeListener { button, isChecked ->
            employeeViewModel.setTermsChecked(isChecked)
        }

        // Unlike the terms text, the whole advert TextView opens the advertisement URL on click,
        // alongside the standard LinkMovementMethod.
        val advertStr = TermsAndCondUtil.formatAdvert(binding.advertTv)
        binding.advertTv.setText(advertStr, TextView.BufferType.SPANNABLE)
        binding.advertTv.setOnClickListener {
            startOpenLinkIntent(loginMainViewModel.advertisementUrl)
            aReport(Event.TermsClick(TermsClickFrom.AUTH))
        }
        binding.advertTv.movementMethod = LinkMovementMethod.getInstance()
        binding.advertTv.highlightColor = Color.TRANSPARENT

        binding.advertCheck.setOnCheckedChangeListener { button, isChecked ->
            employeeViewModel.setAdvertChecked(isChecked)
        }

        // Stays disabled until areAgreementsChecked emits true.
        binding.signInButton.isEnabled = false
    }

    private fun initObservables() {
        // Each field is rewritten only when its text differs. setText fires the field's
        // TextWatcher, which updates the view model, which emits currentUser again; with equal
        // text nothing is set, so the loop stops and the cursor stays put.
        employeeViewModel.currentUser.observe(viewLifecycleOwner) { user ->
            if (user.snils != binding.snils.getEditTextString()) {
                binding.snils.editText?.setText(user.snils)
            }
            if (user.phone != binding.phoneNumber.getEditTextString()) {
                binding.phoneNumber.editText?.setText(user.phone)
            }
            if (user.surname != binding.lastName.getEditTextString()) {
                binding.lastName.editText?.setText(user.surname)
            }
            if (user.name != binding.firstName.getEditTextString()) {
                binding.firstName.editText?.setText(user.name)
            }
            if (user.patronymic != binding.middleName.getEditTextString()) {
                binding.middleName.editText?.setText(user.patronymic)
            }
        }

        // The button's loading indicator follows isLoading directly.
        employeeViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.signInButton.startLoading()
            } else {
                binding.signInButton.stopLoading()
            }
        }

        // Runs in the view lifecycle scope; observeNavigation suspends there until the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeNavigation(employeeViewModel.navigateTo, Lifecycle.State.STARTED)
        }
        observeOnStarted(employeeViewModel.isMiddleNameToggleVisible) { visible ->
            binding.noMiddleNameChip.isVisible = visible
        }
        // A checked chip also disables the middle-name field.
        observeOnStarted(employeeViewModel.isMiddleNameToggleChecked) { checked ->
            binding.noMiddleNameChip.isChecked = checked
            binding.middleName.isEnabled = !checked
        }
        observeOnStarted(employeeViewModel.isTermsChecked) { checked ->
            binding.termsCheck.isChecked = checked
        }
        observeOnStarted(employeeViewModel.isAdvertChecked) { checked ->
            binding.advertCheck.isChecked = checked
        }
        // This observer alone re-enables the button that initViews disabled.
        observeOnStarted(employeeViewModel.areAgreementsChecked) { areChecked ->
            binding.signInButton.isEnabled = areChecked
        }
    }

    /**
     * repeatOnLifecycle collects only while the view is at least in the given state and restarts
     * collection each time it returns to it. Registration opens the registration screen with the
     * user; Auth picks the call or SMS screen from codeType.
     */
    private suspend fun observeNavigation(flow: Flow<LoginNavigation>, state: Lifecycle.State) {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            flow.collect { navigation ->
                when (navigation) {
                    is LoginNavigation.Registration -> {
                        navigate(LoginEmployeeFragmentDirections.toRegistration(navigation.user))
                    }
                    is LoginNavigation.Auth -> {
                        when (navigation.codeType) {
                            CodeType.CALL -> {
                                navigate(LoginEmployeeFragmentDirections.toCallLogin(navigation.user))
                            }
                            CodeType.SMS -> {
                                navigate(LoginEmployeeFragmentDirections.toSmsLogin(navigation.user))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Validation on focus loss is attached to four fields here; the middle name gets its focus
     * handling in configureMiddleNameToggle.
     */
    private fun configureViews() {
        configureMiddleNameToggle()

        binding.snils.validateOnEachUnFocus(employeeViewModel::validateSnils)
        binding.phoneNumber.validateOnEachUnFocus(employeeViewModel::validatePhone)
        binding.lastName.validateOnEachUnFocus(employeeViewModel::validateSurname)
        binding.firstName.validateOnEachUnFocus(employeeViewModel::validateFirstName)

        // The view model receives whatever text the field holds after each change, so with the
        // mask below it gets the formatted form.
        binding.snils.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    employeeViewModel.updateSnils(s?.toString().orEmpty())
                }
            }
        )

        // Each underscore is one digit slot, 11 in total, so 12345678901 is shown as 123-456-789
        // 01; a terminated mask accepts no input beyond the last slot.
        val mask = "___-___-___ __"
        val slots = UnderscoreDigitSlotsParser().parseSlots(mask)
        val formatWatcher = MaskFormatWatcher(MaskImpl.createTerminated(slots))
        formatWatcher.installOn(binding.snilsEditText)

        binding.phoneNumber.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    employeeViewModel.updatePhone(s?.toString().orEmpty())
                }
            }
        )
        // RUS_PHONE_NUMBER is decoro's predefined Russian phone layout, and the true argument
        // makes this mask terminated as well.
        val bitewValueDefault = PredefinedSlots.RUS_PHONE_NUMBER
        val observer = MaskImpl(bitewValueDefault, true)
        val listener = MaskFormatWatcher(observer)
        listener.installOn(binding.phoneEditText)

        binding.lastName.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    employeeViewModel.updateSurname(s?.toString().orEmpty())
                }
            }
        )

        binding.firstName.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    employeeViewModel.updateName(s?.toString().orEmpty())
                }
            }
        )

        binding.middleName.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Blank includes the single space the chip writes, so that value counts as no
                    // patronymic here.
                    val patronymic = s?.toString().orEmpty()
                    employeeViewModel.updatePatronymic(patronymic)
                    // Only a focused field changes toggle visibility, so text set from code, such
                    // as the currentUser observer or the chip, leaves the visibility unchanged.
                    if (binding.middleName.hasFocus()) {
                        employeeViewModel.setMiddleNameToggleVisible(patronymic.isBlank())
                    }
                }
            }
        )
    }

    /**
     * Focus handling has three cases. Focused with text hides the toggle. Unfocused with the chip
     * checked keeps it visible. Otherwise it is visible exactly while focused. For example,
     * focusing an empty field shows it, and leaving that field with the chip unchecked hides it.
     */
    private fun configureMiddleNameToggle() {
        binding.middleName.editText?.let { editText ->
            editText.setOnFocusChangeListener { _, hasFocus ->
                binding.middleName.doOnFocusChange(hasFocus, employeeViewModel::validatePatronymic)
                if (hasFocus && !editText.text.toString().isBlank()) {
                    employeeViewModel.setMiddleNameToggleVisible(false)
                } else if (!hasFocus && binding.noMiddleNameChip.isChecked) {
                    employeeViewModel.setMiddleNameToggleVisible(true)
                } else {
                    employeeViewModel.setMiddleNameToggleVisible(hasFocus)
                }
            }
        }

        // Tapping the chip asks for the keyboard on the middle-name field.
        binding.noMiddleNameChip.setOnClickListener {
            binding.middleName.showKeyboard()
        }
        // Checking the chip closes the keyboard and records the state. The observer then disables
        // the field.
        binding.noMiddleNameChip.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) closeKeyboard()
            employeeViewModel.setMiddleNameToggleChecked(isChecked)
            // A single space is written instead of clearing the field. The watcher passes it to
            // updatePatronymic, and it is blank, so the toggle logic treats it as empty.
            if (isChecked) binding.middleName.editText?.setText(" ")
        }
    }

    /**
     * Runs the same validators as on focus loss, plus patronymic, on every field regardless of
     * focus, so each invalid field shows its error at submission.
     */
    private fun validateAllViews() {
        binding.snils.validateAndShowErrorIfStringNotValid(employeeViewModel::validateSnils)
        binding.phoneNumber.validateAndShowErrorIfStringNotValid(employeeViewModel::validatePhone)
        binding.lastName.validateAndShowErrorIfStringNotValid(employeeViewModel::validateSurname)
        binding.firstName.validateAndShowErrorIfStringNotValid(employeeViewModel::validateFirstName)
        binding.middleName.validateAndShowErrorIfStringNotValid(employeeViewModel::validatePatronymic)
    }
}
