/*
 * Runs the profile screen: the user's name and phone, a version line, and a menu list whose rows
 * either navigate on click or carry a toggle switch. The view model's flows and LiveData drive the
 * UI, and the list rows are replaced through a diff against one ItemAdapter. Turning caller ID on
 * walks a chain of permission requests, with each onPermissionResult call asking for the next one.
 * The chain ends at POST_NOTIFICATIONS, which stores the user's choice in the KeyStore. onStart
 * checks permission state again on every start, so changes made while the screen was stopped show
 * up in the switches.
 */
package ru.cyrodor.employee.ui.profile.main.fragments

import android.annotation.SuppressLint
import android.app.role.RoleManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel
import ru.cyrodor.employee.BuildConfig
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.LogoutBy
import ru.cyrodor.employee.core.analytics.PhonebookCallerIdActivateFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.utilities.biometric.checkBiometricAuthAvailability
import ru.cyrodor.employee.core.utilities.errorExtensions.showSnackbarMessage
import ru.cyrodor.employee.core.utilities.fastAdapter.ToggleSwitchEventHook
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.formatPhoneNum
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.core.utilities.helpers.PushNotificationsHelper
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentProfileBinding
import ru.cyrodor.employee.databinding.ListItemProfileMenuBinding
import ru.cyrodor.employee.ui.core.fragments.PermissionFragment
import ru.cyrodor.employee.ui.core.models.PermissionType
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.pincode.fragments.homeScreen.PinCodeSetDialogFragment
import ru.cyrodor.employee.ui.profile.main.adapter.ProfileMenuBindingItem
import ru.cyrodor.employee.ui.profile.main.model.ProfileMenuType
import ru.cyrodor.employee.ui.profile.main.viewModels.ProfileFragmentViewModel

class ProfileFragment : PermissionFragment(R.layout.fragment_profile) {
    private val binding by viewBinding(FragmentProfileBinding::bind)
    /**
     * Scoped to profile_nav_graph, so other destinations in that graph that request it through the
     * same delegate share this instance and its state.
     */
    private val viewModel: ProfileFragmentViewModel by koinNavGraphViewModel(R.id.profile_nav_graph)
    /**
     * Set in initViews and used only by updateSwitchInList to send payload updates for a single
     * row.
     */
    private var menuFastAdapter: FastAdapter<ProfileMenuBindingItem>? = null
    private val keyStore: KeyStore by inject()
    /**
     * A field, so it outlives the view; each view recreation builds a new FastAdapter around this
     * same item list.
     */
    private val adapter = ItemAdapter<ProfileMenuBindingItem>()
    /**
     * Null below Android Q; the caller ID permission checks receive this value as it is.
     */
    private val roleManager by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context?.getSystemService(Context.ROLE_SERVICE) as RoleManager
        } else {
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before the observers are attached, so biometric availability is already set when
        // the menu is first collected.
        viewModel.setBiometricAuthAvailable(checkBiometricAuthAvailability().isAvailableOnDevice)
        initViews()
        initObservables()
    }

    override fun onStart() {
        super.onStart()
        // Caller ID switch state is only computed on Q and above, where RoleManager exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // `none { !granted }` is true only when every caller ID permission is granted; an
            // empty list would also give true.
            val isAllCallerIdPermissionsGranted = PermissionType.callerIdPermissionTypes
                .none { !it.isGranted(requireContext(), roleManager) }
            // The switch shows on only when the user's stored choice and the current permissions
            // agree, so revoking a permission in settings turns it off.
            val isCallerIdEnabled = isAllCallerIdPermissionsGranted && keyStore.isCallerIdUserEnabled
            viewModel.setCallerIdSwitch(isCallerIdEnabled)
        }
        viewModel.updateProfileItem(PermissionType.POST_NOTIFICATIONS.isGranted(requireContext()))
        val isBiometricAuthEnabled = checkBiometricAuthAvailability().isAvailableOnDevice
        viewModel.setBiometricAuthAvailable(isBiometricAuthEnabled)
    }

    override fun onPermissionResult(permission: PermissionType, isGranted: Boolean) {
        // Any denied step of the caller ID chain stops the chain here and turns the switch back
        // off, so later steps are never requested.
        if (permission.isCallerIdPermission() && !isGranted) {
            viewModel.setCallerIdSwitch(false)
            showPermissionDeniedRationale(permission)
            aReport(Event.PhonebookCallerIdDeny)
            return
        }
        // Each granted caller ID step requests the next one: CALL_SCREENING, then DRAW_OVERLAY,
        // then PHONE_STATE, then POST_NOTIFICATIONS.
        when (permission) {
            PermissionType.CALL_SCREENING -> {
                requestPermissionType(PermissionType.DRAW_OVERLAY)
            }

            PermissionType.DRAW_OVERLAY -> {
                requestPermissionType(PermissionType.PHONE_STATE)
            }

            PermissionType.PHONE_STATE -> {
                requestPermissionType(PermissionType.POST_NOTIFICATIONS)
            }

            PermissionType.POST_NOTIFICATIONS -> {
                // Reached at the end of the chain; only here is the caller ID choice persisted.
                keyStore.isCallerIdUserEnabled = true
                viewModel.setCallerIdSwitch(true)
                aReport(Event.PhonebookCallerIdAccess)
            }

            PermissionType.BIOMETRIC_AUTH -> {
                if(isGranted) {
                    // A granted biometric result moves to the setup screen instead of flipping the
                    // switch; the switch follows the view model state afterwards.
                    navigate(ProfileFragmentDirections.toAddBiometricAuthFragment())
                } else {
                    showSnackbarMessage(getString(R.string.biometric_auth_enable_on_device_error))
                }
            }

            else -> Unit
        }
    }

    override fun onDestroyView() {
        // RecyclerView registers itself as an observer of its adapter, and the adapter fields
        // outlive the view, so detaching here lets the old view hierarchy go.
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() = with(binding) {
        val version = resources.getString(R.string.version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
        // Adds a leading space only when a server name exists, for example "test" gives " test",
        // and null gives an empty string.
        val apiServer = viewModel.currentApiServerName?.let { " $it" }.orEmpty()
        val buildDate = DateTimeFormatter
            .ofPattern("dd MMM yyyy", Locale.getDefault())
            .format(DateConverter.toLocalDate(BuildConfig.TIMESTAMP))
        val buildDateText = resources.getString(R.string.profile_build_date, buildDate)
        versionTextView.text = "$version$apiServer"
        // The FastAdapter is kept in menuFastAdapter so switch changes can later be sent as item
        // payloads.
        val profileAdapter = FastAdapter.with(adapter).also {
            menuFastAdapter = it
        }

        // Returning true marks every row click as consumed, including the rows for switches.
        profileAdapter.onClickListener = { _, _, item, _ ->
            when (item.data.type) {
                ProfileMenuType.ORGANIZATIONS -> {
                    navigateForward(ProfileFragmentDirections.toProfileOrganizationList())
                    aReport(Event.ProfileCompaniesClick)
                }

                ProfileMenuType.PERSONAL_DATA -> {
                    navigateForward(ProfileFragmentDirections.toPersonalDataFragment())
                    aReport(Event.ProfilePersonalDataClick)
                }

                ProfileMenuType.LOGOUT -> {
                    ProfileLogoutConfirmDialogFragment()
                        .show(childFragmentManager, null)
                    aReport(Event.Logout(LogoutBy.BUTTON))
                }

                ProfileMenuType.PIN_CODE -> {
                    viewModel.changePinCode()
                    aReport(Event.PinCodeEdit)
                }

                ProfileMenuType.BIOMETRIC_AUTH -> {
                    // handle by EventHook
                }


                ProfileMenuType.CALLER_ID -> {
                    // handle by EventHook
                }

                ProfileMenuType.DEBUG -> {
                    navigateForward(ProfileFragmentDirections.toDebugFragment())
                }

                ProfileMenuType.ONBOARDING -> {
                    viewModel.navigateToOnboarding()
                }

                ProfileMenuType.PUSH_NOTIFICATIONS -> {
                    PushNotificationsHelper.showNotificationSettings(requireContext())
                }
            }
            true
        }

        profileAdapter.addEventHook(
            object : ToggleSwitchEventHook<ProfileMenuBindingItem>() {
                // Only rows bound with ListItemProfileMenuBinding get a switch listener; returning
                // null leaves other row types without one.
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is BindingViewHolder<*> && viewHolder.binding is ListItemProfileMenuBinding) {
                        (viewHolder.binding as ListItemProfileMenuBinding).toggleSwitch
                    } else {
                        null
                    }
                }

                override fun onCheckedChanged(
                    isChecked: Boolean,
                    view: View,
                    item: ProfileMenuBindingItem?
                ) {
                    // A null item or a type without a switch falls through to else, so nothing
                    // happens.
                    when (item?.data?.type) {
                        ProfileMenuType.CALLER_ID -> {
                            onPhonebookSwitchChange(isChecked)
                        }

                        ProfileMenuType.BIOMETRIC_AUTH -> {
                            onBiometricAuthSwitchChange(isChecked)
                        }

                        else -> Unit
                    }
                }
            }
        )

        recycler.adapter = profileAdapter
        recycler.addItemDecoration(
            DividerDecoration(
                context = requireContext(),
                colorRes = R.color.divider_color
            )
        )

        closeButton.setOnClickListener { navigateBack() }

        licence.setClickableText(
            strId = R.string.profile_terms_and_conditions,
            colorId = R.color.green_text
        ) {
            TermsAndCondBottomSheetFragment().show(childFragmentManager,null)
        }
    }

    private fun onPhonebookSwitchChange(isChecked: Boolean) {
        // Returns early when the view model already holds this value, so rebinding a switch to its
        // current state starts no permission flow and sends no analytics.
        if (viewModel.isCallerIdEnabled.value == isChecked) return
        if (!isChecked) {
            // Turning the switch off clears the stored choice at once and needs no permission.
            keyStore.isCallerIdUserEnabled = false
            viewModel.setCallerIdSwitch(false)
        } else {
            // One missing permission is enough to go through the explanation dialog and the full
            // permission chain.
            val isAllCallerIdPermissionNotGranted = PermissionType.callerIdPermissionTypes
                .any { !it.isGranted(requireContext(), roleManager) }
            when (isAllCallerIdPermissionNotGranted) {
                true -> showCallerIdRationaleDialog()
                false -> {
                    keyStore.isCallerIdUserEnabled = true
                    viewModel.setCallerIdSwitch(true)
                }
            }
            // Reported for every attempt to enable, whether the permissions were already granted
            // or the dialog is shown.
            aReport(Event.PhonebookCallerIdActivateClick(PhonebookCallerIdActivateFrom.PROFILE))
        }
    }

    private fun onBiometricAuthSwitchChange(isChecked: Boolean) {
        // Same guard as the caller ID switch: an unchanged value does nothing.
        if (viewModel.isBiometricAuthEnabled.value == isChecked) return

        if (!isChecked) {
                viewModel.setBiometricAuthSwitch(false)
        } else {
            // Enabling never turns the switch on directly: the permission request goes out and the
            // switch is reset to off, waiting for the result in onPermissionResult.
            requestPermissionType(PermissionType.BIOMETRIC_AUTH)
            viewModel.setBiometricAuthSwitch(false)
        }
    }

    /**
     * Confirm starts the caller ID chain at its first step; closing the dialog turns the switch
     * back off.
     */
    private fun showCallerIdRationaleDialog() {
        RequestPermissionsDialogFragment()
            .apply {
                setOnConfirmButtonAction {
                    requestPermissionType(PermissionType.CALL_SCREENING)
                    aReport(Event.PhonebookCallerIdDescriptionOpenSettings)
                }
                setOnCloseButtonAction {
                    viewModel.setCallerIdSwitch(false)
                    aReport(Event.PhonebookCallerIdDescriptionCancel)
                }
            }
            .show(childFragmentManager, null)
    }

    private fun initObservables() {
        // Collection runs only while the view is at least STARTED, and it restarts on every start,
        // so the latest user value is rendered again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.user.collect { user ->
                    binding.apply {
                        // A null user clears the name and phone, and the blank phone is then
                        // hidden.
                        fioTextView.text = user?.fullName
                        val formattedPhoneNum = user?.phoneNum?.formatPhoneNum()
                        phoneTv.text = formattedPhoneNum
                        phoneTv.isVisible = !formattedPhoneNum.isNullOrBlank()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Wraps each model in a binding item, then diffs against the current list, so
                // unchanged rows are not rebound.
                viewModel.menuItems.collect { items ->
                    FastAdapterDiffUtil.set(adapter, adapter.intercept(items.map { item ->
                        ProfileMenuBindingItem(item)
                    }))
                }
            }
        }

        // LiveData observed with the view lifecycle, so the observer is removed when the view is
        // destroyed.
        viewModel.callerIdSwitchState.observe(viewLifecycleOwner) { enabled ->
            updateSwitchInList(ProfileMenuType.CALLER_ID, enabled)
        }

        viewModel.biometricSwitchState.observe(viewLifecycleOwner) { enabled ->
            updateSwitchInList(ProfileMenuType.BIOMETRIC_AUTH, enabled)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each true emission shows a new PIN dialog under a fixed tag; false emissions are
                // ignored.
                viewModel.showPinCodeDialog.collect { show ->
                    if (show) {
                        PinCodeSetDialogFragment().show(childFragmentManager, "PinCodeSetDialogFragmentTAG")
                    }
                }
            }
        }
    }

    private fun updateSwitchInList(type: ProfileMenuType, enabled: Boolean) {
        // Positions come from the single ItemAdapter, so they match the FastAdapter's global
        // positions; a missing type gives -1.
        val itemPosition = adapter.adapterItems.indexOfFirst{ it.data.type == type }
        // The enabled value is passed as a payload, so the row can update its switch without a
        // full rebind.
        menuFastAdapter?.notifyAdapterItemChanged(itemPosition, enabled)
    }
}
