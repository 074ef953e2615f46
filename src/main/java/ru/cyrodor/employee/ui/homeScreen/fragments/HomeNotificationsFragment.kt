/*
 * Shows the user's notifications under a header that switches between a default header and a
 * search header by running fade transitions between two scenes. The view model drives the screen
 * through four flows: uiState picks the scene, searchQuery keeps the search field text in sync,
 * searchNotifications fills the adapter and toggles the empty-result text, and notificationEffect
 * triggers navigation, app update and permission flows. Caller ID is enabled through a chain of
 * permission requests, where each result in onPermissionResult requests the next one. Notification
 * collecting lasts from onCreate to onDestroy, while scenes, transitions and the adapter binding
 * are rebuilt for each view.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import android.app.role.RoleManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.notification.home.HomeNotificationEffect
import ru.cyrodor.employee.core.utilities.errorExtensions.showSnackbarMessage
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.goToAppUpdate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.helpers.TransitionHelper
import ru.cyrodor.employee.core.utilities.helpers.removeCloseBtnRipple
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentHomeNotificationsBinding
import ru.cyrodor.employee.databinding.IncludeHomeNotifDefaultBinding
import ru.cyrodor.employee.databinding.IncludeHomeNotifSearchBinding
import ru.cyrodor.employee.ui.core.fragments.PermissionFragment
import ru.cyrodor.employee.ui.core.listDecoration.RecyclerSpaceDecoration
import ru.cyrodor.employee.ui.core.models.PermissionType
import ru.cyrodor.employee.ui.documentMenu.model.DocumentDestination
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.homeScreen.adapter.NotificationsAdapter
import ru.cyrodor.employee.ui.homeScreen.viewModels.HomeNotificationsViewModel
import ru.cyrodor.employee.ui.homeScreen.viewModels.UiState
import ru.cyrodor.employee.ui.pincode.fragments.homeScreen.HomeScreenAddBiometricAuthDialogFragment
import ru.cyrodor.employee.ui.profile.main.fragments.RequestPermissionsDialogFragment

/** Экран уведомлений. */
class HomeNotificationsFragment : PermissionFragment(R.layout.fragment_home_notifications) {

    private val binding by viewBinding(FragmentHomeNotificationsBinding::bind)

    /**
     * Inflated with sceneRoot as parent so layout params resolve, but not attached, because the
     * Scene attaches it when its transition runs; the same applies to searchHeader.
     */
    private val defaultHeader by viewBinding { _: HomeNotificationsFragment ->
        IncludeHomeNotifDefaultBinding.inflate(layoutInflater, binding.sceneRoot, false)
    }
    private val searchHeader by viewBinding { _: HomeNotificationsFragment ->
        IncludeHomeNotifSearchBinding.inflate(layoutInflater, binding.sceneRoot, false)
    }

    /**
     * Null below Android Q; passed to isGranted for every caller-id permission check.
     */
    private val roleManager: RoleManager? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context?.getSystemService(Context.ROLE_SERVICE) as RoleManager
        } else {
            null
        }
    }

    /**
     * Created in onCreate, so it outlives individual views; released in onDestroy.
     */
    private var notificationsAdapter: NotificationsAdapter? = null

    private val viewModel: HomeNotificationsViewModel by viewModel()

    /**
     * Insets are applied by initViews instead, on both sceneRoot and the recycler.
     */
    override val defaultHandleInsets = false

    /**
     * Both scenes exist only while a view exists: set in setUpTransitions and cleared in
     * onDestroyView.
     */
    private var defaultScene: Scene? = null
    private var searchScene: Scene? = null
    /**
     * Replaced in onDestroyView so transitions registered for scenes of a destroyed view are not
     * kept.
     */
    private var transitionManager = TransitionManager()

    /**
     * Returns false only while the search state is active, after asking the view model to go back
     * to the default state.
     */
    override fun onBackPressed(): Boolean {
        return if (viewModel.uiState.value is UiState.Search) {
            viewModel.setDefaultState()
            false
        } else {
            true
        }
    }

    override fun onPermissionResult(permission: PermissionType, isGranted: Boolean) {
        // A denied caller-id permission ends the chain here with a rationale, so no further
        // permissions are requested.
        if (permission.isCallerIdPermission() && !isGranted) {
            showPermissionDeniedRationale(permission)
            aReport(Event.PhonebookCallerIdDeny)
            return
        }
        // Chain order is CALL_SCREENING, DRAW_OVERLAY, PHONE_STATE, POST_NOTIFICATIONS; only the
        // last step enables caller ID.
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
                viewModel.enableCallerId()
                aReport(Event.PhonebookCallerIdAccess)
            }
            PermissionType.BIOMETRIC_AUTH -> {
                // A granted biometric permission opens the add dialog, whose result reaches the
                // listener registered in onCreate.
                if (isGranted) {
                    showBiometricAuthAddDialog()
                } else {
                    showSnackbarMessage(resources.getString(R.string.biometric_auth_enable_on_device_error))
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The child dialog's result under this key enables biometric auth; the result bundle is
        // ignored.
        childFragmentManager.setFragmentResultListener(
            "ADD_BIOMETRIC_AUTH_DIALOG",
            this,
        ) { _, _ -> viewModel.enableBiometricAuth() }
        // Started once per fragment instance, not per view, so it keeps running while the view is
        // recreated.
        viewModel.startNotificationCollecting(requireContext())
        notificationsAdapter = NotificationsAdapter(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpTransitions must run before initObservables, because the uiState collector calls
        // checkNotNull on both scenes.
        setUpTransitions()
        initViews()
        initAdapter()
        initObservables()
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the list every time the fragment becomes visible again.
        viewModel.updateNotifications(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so the recycler's reference is dropped to avoid keeping
        // the destroyed view alive.
        binding.notificationsRecycler.adapter = null
        defaultScene = null
        searchScene = null
        transitionManager = TransitionManager()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopNotificationCollecting()
        notificationsAdapter = null
    }

    /**
     * Both transitions are 200 ms fades. Entering the default scene closes the keyboard at the
     * start, and entering the search scene shows it only at the end, once the search field is
     * attached.
     */
    private fun setUpTransitions() {
        defaultScene = Scene(binding.sceneRoot, defaultHeader.root)
        searchScene = Scene(binding.sceneRoot, searchHeader.root)
        val transitionHelper = TransitionHelper()
        transitionManager.setTransition(
            checkNotNull(defaultScene),
            TransitionSet().apply {
                addListener(
                    transitionHelper.createTransitionListener(
                        actionOnStart = { closeKeyboard() },
                    )
                )
                duration = 200L
                addTransition(Fade())
            }
        )
        transitionManager.setTransition(
            checkNotNull(searchScene),
            TransitionSet().apply {
                addListener(
                    transitionHelper.createTransitionListener(
                        actionOnEnd = { searchHeader.search.showKeyboard() },
                    )
                )
                duration = 200L
                addTransition(Fade())
            }
        )
    }

    private fun initViews() {
        binding.sceneRoot.handleSystemUiInsetsWithPadding(
            top = true,
            bottom = true,
        )
        binding.notificationsRecycler.handleSystemUiInsetsWithPadding(
            top = true,
            bottom = true,
        )
        defaultHeader.apply {
            close.setOnClickListener { navigateBack() }
            // The notification dot is hidden on this screen.
            bellButton.setNotifyDotVisibility(false)
            searchBtn.setOnClickListener { viewModel.setSearchState() }
        }
        searchHeader.apply {
            // Local copy captured by the listener below.
            val viewModel = viewModel
            search.apply {
                removeCloseBtnRipple()
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Submit is consumed without action, because filtering already happens on
                    // every text change.
                    override fun onQueryTextSubmit(query: String?): Boolean = true

                    override fun onQueryTextChange(newText: String): Boolean {
                        // Each change goes to the view model, which emits it back through
                        // searchQuery; updateSearchQuery ignores the echo.
                        viewModel.setSearchQuery(newText)
                        return true
                    }
                })
            }
            close.setOnClickListener { viewModel.setDefaultState() }
        }
    }

    private fun initObservables() {
        // Each collector runs only while the view is at least STARTED and is restarted when it
        // returns to that state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.searchNotifications.collect { notif ->
                    if (notif.isEmpty()) {
                        binding.notFoundText.visibility = View.VISIBLE
                        binding.notificationsRecycler.visibility = View.GONE
                    } else {
                        binding.notFoundText.visibility = View.GONE
                        binding.notificationsRecycler.visibility = View.VISIBLE
                    }
                    notificationsAdapter?.setList(notif)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    when (uiState) {
                        UiState.Default -> {
                            // Switching scenes swaps the header inside sceneRoot, and the
                            // transition registered for the target scene runs.
                            transitionManager.transitionTo(checkNotNull(defaultScene))
                        }
                        UiState.Search -> {
                            transitionManager.transitionTo(checkNotNull(searchScene))
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.searchQuery.collect { query -> updateSearchQuery(query) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // One-off effects; effects not matched here are ignored.
                viewModel.notificationEffect.collect { effect ->
                    when (effect) {
                        is HomeNotificationEffect.OpenCertOrderInfo -> navigate(
                            HomeNotificationsFragmentDirections.toDestination(
                                Destination.Documents(
                                    DocumentDestination.CertOrderInfo(effect.type, effect.guid)
                                )
                            )
                        )
                        is HomeNotificationEffect.OpenPrivilegeOrderInfo -> navigate(
                            HomeNotificationsFragmentDirections.toDestination(
                                Destination.PrivilegeOrderInfo(effect.guid)
                            )
                        )
                        HomeNotificationEffect.OpenRestrictedAccessScreen -> {
                            navigate(HomeNotificationsFragmentDirections.toRestrictedAccessFragment())
                        }
                        is HomeNotificationEffect.OpenHotlineResponse -> {
                            navigate(HomeNotificationsFragmentDirections.toDestination(Destination.HotlineResponse(effect.id)))
                        }
                        is HomeNotificationEffect.OpenHotlineRating -> {
                            navigate(HomeNotificationsFragmentDirections.toDestination(Destination.HotlineRating(effect.id)))
                        }
                        HomeNotificationEffect.GoToAppUpdate -> goToAppUpdate()
                        HomeNotificationEffect.TryEnableCallerId -> {
                            val permissions = PermissionType.callerIdPermissionTypes
                            // Caller ID is enabled directly only when every permission in
                            // callerIdPermissionTypes is granted; otherwise the explanation dialog
                            // starts the request chain.
                            val allAllowed = permissions.all { permission ->
                                permission.isGranted(requireContext(), roleManager)
                            }
                            if (allAllowed) viewModel.enableCallerId()
                            else showCallerIdRequestDialog()
                        }
                        HomeNotificationEffect.TryEnableBiometricAuth -> {
                            // The outcome is handled in onPermissionResult under BIOMETRIC_AUTH.
                            requestPermissionType(PermissionType.BIOMETRIC_AUTH)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun showCallerIdRequestDialog() {
        RequestPermissionsDialogFragment().apply {
            setOnConfirmButtonAction {
                // The qualified receiver is needed because inside apply, this is the dialog; the
                // chain starts at CALL_SCREENING.
                this@HomeNotificationsFragment.requestPermissionType(PermissionType.CALL_SCREENING)
                aReport(Event.PhonebookCallerIdDescriptionOpenSettings)
            }
            setOnCloseButtonAction {
                aReport(Event.PhonebookCallerIdDescriptionCancel)
            }
        }.show(childFragmentManager, null)
    }

    private fun showBiometricAuthAddDialog() {
        HomeScreenAddBiometricAuthDialogFragment().show(childFragmentManager, null)
    }

    private fun initAdapter() {
        binding.notificationsRecycler.apply {
            adapter = notificationsAdapter
            // Adds 10 dp above each item; it is added once per view, since each view gets a new
            // recycler.
            addItemDecoration(RecyclerSpaceDecoration(top = 10.dp.toInt()))
        }
    }

    /**
     * Sets the field only when its text differs, without submitting. For example, typing "ab"
     * echoes "ab" back, which matches, so setQuery is skipped and onQueryTextChange does not fire
     * again; the field is updated only when the view model changes the query itself.
     */
    private fun updateSearchQuery(query: String) = with(searchHeader.search) {
        if (this.query.toString() != query) this.setQuery(query, false)
    }

}
