/*
 * Runs the home screen: a draggable bottom sheet that holds the main menu, a horizontal row of
 * stories, and a notification bubble with counters and menu dots. onViewCreated sets up the sheet,
 * the views and the flow collectors in that order. Flows from the view model and the stories
 * manager are collected only while the view is at least STARTED, and they drive what is visible.
 * Remote config changes turn menu items on or off. Notification effects turn into navigation or
 * permission requests, and caller-id permissions are asked for one after another through
 * onPermissionResult.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import android.app.role.RoleManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.onesignal.OneSignal

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.LocalStoryOpenFrom
import ru.cyrodor.employee.core.analytics.SupportOpenFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.config.RemoteConfigListener
import ru.cyrodor.employee.core.notification.home.HomeNotificationEffect
import ru.cyrodor.employee.core.utilities.errorExtensions.showSnackbarMessage
import ru.cyrodor.employee.core.utilities.fragmentExtensions.goToAppUpdate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentHomeScreenBinding
import ru.cyrodor.employee.domain.push.PushUseCase
import ru.cyrodor.employee.domain.stories.manager.StoriesManager
import ru.cyrodor.employee.ui.core.binding.customViewBinding
import ru.cyrodor.employee.ui.core.fragments.PermissionFragment
import ru.cyrodor.employee.ui.core.listDecoration.RecyclerSpaceDecoration
import ru.cyrodor.employee.ui.core.models.PermissionType
import ru.cyrodor.employee.ui.documentMenu.model.DocumentDestination
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.homeScreen.adapter.StoryPreviewBindingItem
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType
import ru.cyrodor.employee.ui.homeScreen.viewModels.HomeScreenFragmentViewModel
import ru.cyrodor.employee.ui.pincode.fragments.homeScreen.HomeScreenAddBiometricAuthDialogFragment
import ru.cyrodor.employee.ui.pincode.fragments.homeScreen.PinCodeSetDialogFragment
import ru.cyrodor.employee.ui.profile.main.fragments.RequestPermissionsDialogFragment

class HomeScreenFragment : PermissionFragment(R.layout.fragment_home_screen) {

    private val binding by customViewBinding<FragmentHomeScreenBinding>()
    internal val viewModel by viewModel<HomeScreenFragmentViewModel>()
    private val remoteConfig by inject<RemoteConfig>()
    private val storiesManager by inject<StoriesManager>()
    private val pushUseCase by inject<PushUseCase>()
    /**
     * Set in initBottomSheet and cleared in onDestroyView, so the fragment never keeps the
     * behavior of a destroyed view.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Last peek height worked out by the barrier listener. As a fragment field it outlives the
     * view, so initBottomSheet can give a recreated sheet the old peek before any layout has run.
     */
    private var previousPeekHeight: Int? = null
    /**
     * Decided once per view in initBottomSheet after the first layout; onSlide grows the top
     * margin only while this is true.
     */
    private var shouldAddTopMargin: Boolean = false

    /**
     * Lives as long as the fragment, not the view; onDestroyView only detaches the RecyclerView
     * from it, and each pagesState emission replaces its contents.
     */
    internal val adapter = ItemAdapter<StoryPreviewBindingItem>()
    /**
     * On Android Q and above this is the system RoleManager, otherwise null; the caller-id check
     * passes it to isGranted.
     */
    internal val roleManager by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context?.getSystemService(Context.ROLE_SERVICE) as RoleManager
        } else {
            null
        }
    }

    /**
     * Activation only re-applies the menu flags, while an update also reloads notifications.
     * Registered at the end of initObservers and removed in onDestroyView, so these callbacks
     * reach the binding only while a view exists.
     */
    private val remoteConfigListener = object : RemoteConfigListener {
        override fun onRemoteConfigActivated() {
            activateMenuItems()
        }

        override fun onRemoteConfigUpdated() {
            viewModel.updateNotifications(requireContext())
            activateMenuItems()
        }
    }

    /**
     * Drives the caller-id chain. A denied caller-id permission ends it with a deny report; any
     * other result moves on to the next request. For example, CALL_SCREENING granted asks for
     * DRAW_OVERLAY, then PHONE_STATE, then POST_NOTIFICATIONS, whose result enables caller id.
     */
    override fun onPermissionResult(permission: PermissionType, isGranted: Boolean) {
        if (permission.isCallerIdPermission() && !isGranted) {
            aReport(Event.PhonebookCallerIdDeny)
        } else {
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

                // Last step of the chain: caller id is enabled and the access event is reported
                // here, not earlier.
                PermissionType.POST_NOTIFICATIONS -> {
                    viewModel.enableCallerId()
                    aReport(Event.PhonebookCallerIdAccess)
                }

                // Granted biometric permission opens the add dialog; a refusal only shows a
                // snackbar.
                PermissionType.BIOMETRIC_AUTH -> {
                    if (isGranted) {
                        showBiometricAuthAddDialog()
                    } else {
                        showSnackbarMessage(resources.getString(R.string.biometric_auth_enable_on_device_error))
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Last state reported by the sheet callback, starting as collapsed. As a fragment field it
     * survives view recreation, and onStart writes it back to the behavior.
     */
    private var bottomSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED
    private val bottomSheetTopMargin = getDp(24)
    private val bottomsheetMargin = getDp(10)
    /**
     * Floor for the computed peek height, so the sheet never peeks less than 200dp, however low
     * the barrier sits.
     */
    private val minBottomSheetPeekHeight = getDp(200)
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            bottomSheetState = newState
        }

        // slideOffset rises from 0 when collapsed to 1 when expanded, so the margin scales with
        // it. For example, 0.5 with a 24dp margin gives 12dp.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (!shouldAddTopMargin) return
            updateBottomSheetMargin((bottomSheetTopMargin * slideOffset).toInt())
        }
    }

    // Keeps the bottom sheet peek height in line with the position of the barrier view
    private val onBarrierLayoutChangeListener =
        View.OnLayoutChangeListener { barrier: View?, _, _, _, _, _, _, _, _ ->
            if (barrier == null) return@OnLayoutChangeListener
            // Peek height is the space below the barrier minus a 10dp gap. At density 3 with a
            // 2000px root: a barrier at y=1200 gives 2000-1200-30=770px, while a barrier at y=1500
            // gives 470px, which is raised to the 600px floor.
            val peekHeight = (binding.root.height - barrier.y - bottomsheetMargin)
                .coerceAtLeast(minBottomSheetPeekHeight)
                .toInt()

            // Stored before the equality check, so an unchanged height is still remembered for the
            // next view.
            previousPeekHeight = peekHeight
            // An equal peek height is skipped so the sheet isn't re-animated on every layout pass.
            if (bottomSheetBehavior?.peekHeight == peekHeight) return@OnLayoutChangeListener
            // This listener runs during layout, so the peek change, which animates and relayouts
            // the sheet, is deferred to the next animation frame.
            binding.bottomSheet.postOnAnimation {
                bottomSheetBehavior?.setPeekHeight(peekHeight, true)
            }
        }

    /**
     * Returns false because setInsetListeners applies this screen's insets to the guideline and
     * the menu itself.
     */
    override val defaultHandleInsets: Boolean
        get() = false

    /**
     * The listener is registered on the child manager with the fragment as owner, so it is in
     * place before the add-biometric dialog can post a result. Any result under this key enables
     * biometric auth, and its bundle is ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.setFragmentResultListener(
            "ADD_BIOMETRIC_AUTH_DIALOG",
            this
        ) { _, _ ->
            viewModel.enableBiometricAuth()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBottomSheet()
        initViews()
        initObservers()

        // The OneSignal subscription id can be null before a subscription exists; it is handed to
        // the use case as is.
        val pushToken = OneSignal.User.pushSubscription.id
        pushUseCase.sendPushTokenIfNeeded(pushToken)
    }

    /**
     * Runs on every return to the screen: it restores the stored sheet state and refreshes
     * notifications, which the collectors below then display.
     */
    override fun onStart() {
        super.onStart()
        updateBottomSheetState()
        viewModel.updateNotifications(requireContext())
    }

    /**
     * Undoes each registration made for the view so nothing keeps referencing the destroyed
     * layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = null
        remoteConfig.removeListener(remoteConfigListener)
        // Detaching the adapter lets the old RecyclerView release the FastAdapter that wraps the
        // fragment-level ItemAdapter.
        binding.storiesList.adapter = null
        binding.bottomBarrier.removeOnLayoutChangeListener(onBarrierLayoutChangeListener)
    }

    private fun initBottomSheet() = with(binding) {
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
            addBottomSheetCallback(bottomSheetCallback)
            state = BottomSheetBehavior.STATE_COLLAPSED
            // Reuses the peek from the previous view, if any, until the barrier listener computes
            // a new one.
            previousPeekHeight?.let { peekHeight = it }
        }

        // The top margin is needed only when the sheet content doesn't fit under it
        binding.root.post {
            // The margin is needed only when the sheet is taller than the root minus 24dp. For
            // example, a 1960px sheet in a 2000px root at density 3 (72px margin): 1960 > 1928, so
            // it is true.
            shouldAddTopMargin =
                bottomSheet.measuredHeight > root.measuredHeight - bottomSheetTopMargin.toInt()

            // onStart may already have restored STATE_EXPANDED before this post runs, and no slide
            // follows, so the full margin is applied directly.
            if (shouldAddTopMargin && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                updateBottomSheetMargin(bottomSheetTopMargin.toInt())
            }
        }
    }

    /**
     * BottomSheetBehavior rejects DRAGGING and SETTLING as target states, so a transient stored
     * state leaves the sheet as it is.
     */
    private fun updateBottomSheetState() {
        if (bottomSheetState == BottomSheetBehavior.STATE_SETTLING
            || bottomSheetState == BottomSheetBehavior.STATE_DRAGGING
        ) {
            return
        }
        bottomSheetBehavior?.state = bottomSheetState
    }

    private fun initViews() = with(binding) {
        setInsetListeners()
        // Each relayout of the barrier recomputes the peek height; the listener is removed in
        // onDestroyView.
        bottomBarrier.addOnLayoutChangeListener(onBarrierLayoutChangeListener)
        moreNotifications.setOnClickListener {
            navigate(HomeScreenFragmentDirections.toNotifications())
        }
        notificationsButton.setOnClickListener {
            navigate(HomeScreenFragmentDirections.toNotifications())
        }

        storiesList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // A tap opens the story by its id and reports where it was opened from; returning true
        // marks the click as handled.
        storiesList.adapter = FastAdapter.with(adapter).apply {
            onClickListener = { _, _, itemWrapper, _ ->
                navigate(HomeScreenFragmentDirections.toStories(itemWrapper.data.id))
                aReport(Event.LocalStoryOpen(itemWrapper.data.id, LocalStoryOpenFrom.MAIN))
                true
            }
        }
        // Items are spaced 5dp apart on each side, with a wider 33dp inset before the first item
        // and after the last.
        storiesList.addItemDecoration(
            RecyclerSpaceDecoration(
                start = getDp(5).toInt(),
                end = getDp(5).toInt(),
            ).apply {
                firstItemStart = getDp(33).toInt()
                lastItemEnd = getDp(33).toInt()
            }
        )

        // Each menu entry navigates first and then reports its analytics event.
        with(homeScreenMenu) {
            qrCode.setOnClickListener {
                navigate(HomeScreenFragmentDirections.toDestination(Destination.QRCode))
                aReport(Event.MainQRClick)
            }
            bonusCard.setOnClickListener {
                navigate(HomeScreenFragmentDirections.toDestination(Destination.BonusCard))
                aReport(Event.MainBonusClick)
            }
            events.setOnClickListener {
                navigate(HomeScreenFragmentDirections.toDestination(Destination.EventsSchedule))
                aReport(Event.EventsOpen)
            }
            phonebook.setOnClickListener {
                navigate(HomeScreenFragmentDirections.toDestination(Destination.Phonebook))
                aReport(Event.PhonebookOpen)
            }
            privileges.setOnClickListener {
                navigate(HomeScreenFragmentDirections.toDestination(Destination.Privileges))
                aReport(Event.MainPrivilegeClick)
            }
            documents.setOnClickListener {
                navigate(HomeScreenFragmentDirections.toDestination(Destination.Documents()))
                aReport(Event.MainDocumentClick)
            }
            beginner.setOnClickListener {
                navigate(HomeScreenFragmentDirections.toDestination(Destination.Beginner))
                aReport(Event.MainNoviceClick)
            }
            support.setOnClickListener {
                navigate(HomeScreenFragmentDirections.toDestination(Destination.Support(true)))
                // Support reports two events: the menu click and the support open with its source.
                aReport(Event.MainSupportClick)
                aReport(Event.SupportOpen(SupportOpenFrom.MAIN))
            }
            hotline.setOnClickListener {
                navigate(HomeScreenFragmentDirections.toDestination(Destination.Hotline))
                aReport(Event.HotlineOpen)
            }
            profile.setOnClickListener {
                navigate(HomeScreenFragmentDirections.toDestination(Destination.Profile))
                aReport(Event.MainProfileClick)
            }
        }

        // Applies the current config flags at once; later changes arrive through
        // remoteConfigListener.
        activateMenuItems()
    }

    /**
     * Each collector runs in the view lifecycle scope under repeatOnLifecycle(STARTED), so it
     * stops on onStop, restarts on onStart and is cancelled with the view.
     */
    private fun initObservers() {
        val notificationEffect = viewModel.notificationEffect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Effects are handled one at a time in emission order by onNotificationEffect.
                notificationEffect.collect(::onNotificationEffect)
            }
        }
        val notification = viewModel.notification
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null notification only hides the bubble. The text and buttons from the last
                // notification stay set until the next non-null one.
                notification.collect {
                    binding.notification.isVisible = it != null
                    if (it != null) {
                        binding.notification.setBubbleText(it.getTitle(requireContext()))
                        binding.notification.addButtonList(it.actions)
                    }
                }
            }
        }
        val notificationCount = viewModel.notificationCount
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                notificationCount.collect {
                    // The bubble shows one notification and the rest are counted. A count of 3
                    // shows the dot and "more" text for 2; a count of 0 or 1 hides both and leaves
                    // the old text in place.
                    binding.notificationsButton.setNotifyDotVisibility(it >= 2)
                    binding.moreNotifications.isVisible = it >= 2
                    if (it >= 2) {
                        binding.moreNotifications.text =
                            resources.getQuantityString(R.plurals.home_notification_more, it - 1, it - 1)
                    }
                }
            }
        }
        val notificationTypes = viewModel.notificationTypes
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission sets both menu dots from the whole list.
                notificationTypes.collect {
                    binding.homeScreenMenu.documents.setNotificationDotVisibility(
                        it.any { type -> type.isCertStatus() }
                    )
                    binding.homeScreenMenu.hotline.setNotificationDotVisibility(
                        it.any { type -> type is HomeScreenNotificationType.HotlineResponse }
                    )
                }
            }
        }
        val showPinCodeDialog = viewModel.showPinCodeDialog
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A false value does nothing; the dialog clears the flag once it is shown.
                showPinCodeDialog.collect {
                    if (it) PinCodeSetDialogFragment().show(childFragmentManager, PinCodeSetDialogFragment.TAG)
                }
            }
        }

        val pagesState = storiesManager.pagesState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The whole list is replaced on every emission; an empty list hides the row.
                pagesState.collect { pages ->
                    binding.storiesList.isVisible = pages.isNotEmpty()
                    adapter.set(pages.map(::StoryPreviewBindingItem))
                }
            }
        }
        // Registered after the collectors and removed in onDestroyView, so config callbacks stay
        // tied to the current view.
        remoteConfig.addListener(remoteConfigListener)
    }

    private fun setInsetListeners() = with(binding) {
        // The guideline begins 24dp below the top system-bar inset. Reassigning layoutParams
        // triggers a relayout, and the insets are returned unconsumed so other views still get
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(topGuideline) { view, windowInsets ->
            val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            (view.layoutParams as ConstraintLayout.LayoutParams).guideBegin = systemBarInsets.top + getDp(24).toInt()
            view.layoutParams = view.layoutParams
            windowInsets
        }

        // The menu pads itself away from the side and bottom system bars; the top is covered by
        // the guideline.
        homeScreenMenu.root.handleSystemUiInsetsWithPadding(
            left = true,
            right = true,
            bottom = true,
        )
    }

    /**
     * Only the menu container's top margin changes, pushing the menu content down inside the
     * sheet.
     */
    private fun updateBottomSheetMargin(margin: Int) = with(binding.homeScreenMenu) {
        menuContainer.updateLayoutParams<FrameLayout.LayoutParams> { topMargin = margin }
    }

    /**
     * Enables or disables these four entries from the current config flags; it runs at init and on
     * every config activation or update.
     */
    private fun activateMenuItems() = with(binding.homeScreenMenu) {
        events.setActive(remoteConfig.isEventsEnabled)
        phonebook.setActive(remoteConfig.isPhonebookEnabled)
        privileges.setActive(remoteConfig.isPrivilegeEnabled)
        beginner.setActive(remoteConfig.isBeginnerEnabled)
    }

    /**
     * Maps each effect to a destination screen, a permission request or the app update flow.
     */
    private fun onNotificationEffect(effect: HomeNotificationEffect) {
        when (effect) {
            is HomeNotificationEffect.OpenCertOrderInfo -> navigate(
                HomeScreenFragmentDirections.toDestination(
                    Destination.Documents(DocumentDestination.CertOrderInfo(effect.type, effect.guid))
                )
            )
            is HomeNotificationEffect.OpenPrivilegeOrderInfo -> navigate(
                HomeScreenFragmentDirections.toDestination(Destination.PrivilegeOrderInfo(effect.guid))
            )
            is HomeNotificationEffect.OpenHotlineResponse -> navigate(
                HomeScreenFragmentDirections.toDestination(Destination.HotlineResponse(effect.id))
            )
            is HomeNotificationEffect.OpenHotlineRating -> navigate(
                HomeScreenFragmentDirections.toDestination(Destination.HotlineRating(effect.id))
            )
            HomeNotificationEffect.OpenRestrictedAccessScreen -> navigate(
                HomeScreenFragmentDirections.toRestrictedAccessFragment()
            )
            // Caller ID is enabled at once only when every caller-id permission is granted;
            // otherwise the request dialog explains and starts the permission chain.
            HomeNotificationEffect.TryEnableCallerId -> {
                // Every caller-id permission type must pass isGranted; a single missing one sends
                // the user through the dialog.
                val isAllowed = PermissionType.callerIdPermissionTypes
                    .all { it.isGranted(requireContext(), roleManager) }
                if (isAllowed) viewModel.enableCallerId() else showCallerIdRequestDialog()
            }
            // The outcome arrives in onPermissionResult, which either opens the add dialog or
            // shows an error.
            HomeNotificationEffect.TryEnableBiometricAuth -> requestPermissionType(PermissionType.BIOMETRIC_AUTH)
            HomeNotificationEffect.GoToAppUpdate -> goToAppUpdate()
        }
    }

    /**
     * Confirming starts the permission chain at CALL_SCREENING, which onPermissionResult then
     * continues; closing only reports the cancel. The dialog is shown without a tag.
     */
    internal fun showCallerIdRequestDialog() {
        RequestPermissionsDialogFragment().apply {
            setOnConfirmButtonAction {
                requestPermissionType(PermissionType.CALL_SCREENING)
                aReport(Event.PhonebookCallerIdDescriptionOpenSettings)
            }
            setOnCloseButtonAction { aReport(Event.PhonebookCallerIdDescriptionCancel) }
        }.show(childFragmentManager, null)
    }

    private fun showBiometricAuthAddDialog() {
        // Enabling happens through the fragment result listener registered in onCreate, not in
        // this method.
        HomeScreenAddBiometricAuthDialogFragment().show(childFragmentManager, null)
    }
}
