/*
 * Hosts the app's root navigation graph and decides the first screen from the stored user, pin
 * code state and onboarding version. It also routes document deep links and reacts to navigation
 * effects from AppNavigationUseCase. Errors from ErrorManager go through a 3-second duplicate
 * filter before ErrorProcessor handles them; ErrorProcessor is given this activity as its
 * NotificationDisplay. Notifications are stacked in notificationsLayout and hide themselves after
 * 3 seconds. In onCreate, the stored user is copied into authUseCase before the pin code check,
 * phonebook sync and navigation setup, because each of these reads it.
 */
package ru.cyrodor.employee.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.config.RemoteConfigListener
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.errors.ErrorProcessor
import ru.cyrodor.employee.core.errors.NotificationDisplay
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.utilities.biometric.checkBiometricAuthAvailability
import ru.cyrodor.employee.core.utilities.setGraph
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.data.phonebook.sync.PhonebookDataSync
import ru.cyrodor.employee.databinding.ActivityMainBinding
import ru.cyrodor.employee.domain.appNavigation.AppNavigationUseCase
import ru.cyrodor.employee.domain.appNavigation.AppUpdate
import ru.cyrodor.employee.domain.appNavigation.ChangePinCode
import ru.cyrodor.employee.domain.appNavigation.CheckPinCode
import ru.cyrodor.employee.domain.appNavigation.Logout
import ru.cyrodor.employee.domain.appNavigation.Onboarding
import ru.cyrodor.employee.domain.appNavigation.RestrictedAccess
import ru.cyrodor.employee.domain.appNavigation.SetupPinCode
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.domain.push.PushUseCase
import ru.cyrodor.employee.domain.stories.manager.StoriesManager
import ru.cyrodor.employee.ui.appUpdate.AppUpdateFragmentArgs
import ru.cyrodor.employee.ui.core.views.ClosableNotificationView
import ru.cyrodor.employee.ui.core.views.ViewState
import ru.cyrodor.employee.ui.documentMenu.model.DocumentDestination
import ru.cyrodor.employee.ui.generalContainer.fragment.GeneralNavContainerFragmentArgs
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.login.fragments.LoginMainFragmentArgs
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen
import ru.cyrodor.employee.ui.main.deeplink.DeeplinkIntentWrapper
import ru.cyrodor.employee.ui.main.deeplink.PayslipDeeplinkIntentWrapper
import ru.cyrodor.employee.ui.main.deeplink.SigningDocumentsIntentWrapper
import ru.cyrodor.employee.ui.main.deeplink.UnknownDeeplinkIntentWrapper
import ru.cyrodor.employee.ui.onboarding.helper.OnboardingHelper

class MainActivity : AppCompatActivity(R.layout.activity_main), NotificationDisplay {

    /**
     * Binds to the layout passed to the AppCompatActivity constructor, so it is valid only after
     * super.onCreate has inflated that layout.
     */
    private val binding by viewBinding(ActivityMainBinding::bind)

    /**
     * Lazy, so the nav host lookup waits for first use, which comes after super.onCreate has
     * created the fragment; the cast fails if that container does not hold a NavHostFragment.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager
            .findFragmentById(R.id.activity_root_fragment_nav_host)
                as NavHostFragment).navController
    }

    /**
     * Maps each error to a 3-second job; an unfinished job means the same error was shown recently
     * and is still suppressed. Keys match by ErrorManagerError equality.
     */
    private val shownErrorMap: ConcurrentHashMap<ErrorManagerError, Job> =
        ConcurrentHashMap<ErrorManagerError, Job>()

    /**
     * See if error is still awaiting resolution
     *
     * @param error given error see [ErrorManagerError]
     * @return true if error is new or resolved
     */
    private fun shouldShowError(error: ErrorManagerError): Boolean {
        // Example: error E arrives at 0s, finds no job and is shown. E arrives again at 1s, finds
        // the active job and is dropped. At 3s the job completes and its handler removes the
        // entry, so a later E is shown again.
        val job = shownErrorMap[error]
        return when {
            job == null || job.isCompleted -> {
                val delayJob = lifecycleScope.launch { delay(3000) }
                // The completion handler also runs when the job is cancelled by
                // onNotificationDismissed, so closing a notification lifts the suppression at
                // once.
                delayJob.invokeOnCompletion {
                    shownErrorMap.remove(error)
                }
                shownErrorMap[error] = delayJob
                true
            }

            else -> false
        }
    }

    /**
     * Lazy because it needs resources, which are not ready while the activity is being
     * constructed.
     */
    private val errorProcessor: ErrorProcessor by lazy {
        ErrorProcessor(resources, this)
    }

    /**
     * Koin resolves these lazily on first access.
     */
    private val keyStore: KeyStore by inject()
    private val authUseCase: AuthUseCase by inject()
    private val appAccessManager: AppAccessManager by inject()
    private val phonebookDataSync: PhonebookDataSync by inject()
    private val remoteConfig: RemoteConfig by inject()
    private val appNavigationUseCase: AppNavigationUseCase by inject()
    private val errorManager: ErrorManager by inject()
    private val storiesManager: StoriesManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate; the notifications layout then pads itself
        // for the system bars below.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Handles a document deep link carried by the launching intent.
        handleDeeplink(intent)

        binding.notificationsLayout
            .handleSystemUiInsetsWithPadding(
                true,
                true,
                true,
            )

        // authUseCase gets the stored user here because initNavigation and later use cases read it
        // from authUseCase and not from keyStore.
        val authUserInfo = keyStore.authUserInfo
        authUseCase.authUserInfo = authUserInfo
        if (authUserInfo != null) {
            get<PushUseCase>().requestPushPermission()
        }

        // Invalid saved pin code data logs the user out before the start screen is chosen.
        if (!appAccessManager.isSavedPinCodeDataValid())
            authUseCase.logout()
        initPhonebookSync()
        initNavigation()
        initObservables()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets the navigation library handle any deep link it knows, then checks for the app's own
        // document links.
        navController.handleDeepLink(intent)

        // Known deeplinks restart the activity in a new task with the same intent.
        if (DeeplinkIntentWrapper.wrapIntent(intent) !is UnknownDeeplinkIntentWrapper) {
            val newIntent = Intent(intent)
            // The task is cleared, so a fresh activity runs onCreate and handleDeeplink with this
            // intent on top of a clean back stack.
            newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(newIntent)
        }
    }

    /**
     * While the window is unfocused, for example in the task switcher, FLAG_SECURE hides its
     * content from screenshots and previews. The flag is cleared once focus returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so a biometric setting the device can no longer support is
        // turned off before any pin screen uses it.
        if (!checkBiometricAuthAvailability().isAvailable) {
            appAccessManager.setBiometricAuthEnabled(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters the listener added in initObservables so that remoteConfig no longer holds
        // this activity.
        remoteConfig.removeListener(remoteConfigListener)
    }

    override fun showNotification(message: String, error: ErrorManagerError, action: (() -> Unit)?) {
        val notification = getNotificationView()

        // Inserted at index 0, so the newest notification appears above older ones.
        binding.notificationsLayout.addView(notification, 0)

        notification.setData(message)
        notification.showWithSlideDown()

        // Closing the notification first lifts the duplicate suppression for its error, then runs
        // the optional action.
        notification.setOnCloseClickListener {
            onNotificationDismissed(error)
            action?.invoke()
        }
    }

    /**
     * Chooses the start screen: login when not authorized, otherwise pin code setup if forced,
     * or pin code check (with onboarding as graph start when it should be shown)
     */
    private fun initNavigation(){
        // showLoginPage is true when a stored user exists; if it is false, the graph is reset to
        // start at the login screen.
        val forceSetPinCode = appAccessManager.forceSetPinCode
        val showLoginPage = authUseCase.authUserInfo != null
        val showOnboarding = OnboardingHelper.shouldShowOnboarding(keyStore.onboardingShownOnVersion)
        if (!showLoginPage) {
            navController.setGraph(
                R.navigation.main_nav_graph,
                startDestinationId = R.id.loginMainFragment,
            )
        } else if(forceSetPinCode) {
           // The flag is reset after navigating, so the forced setup runs only once.
           navController.navigate(R.id.force_setup_pincode)
            appAccessManager.forceSetPinCode = false
        } else {
            if (showOnboarding && showLoginPage) {
                // Onboarding becomes the graph start, and the pin check is pushed over it, so
                // onboarding is reached after the pin is entered.
                navController.setGraph(
                    R.navigation.main_nav_graph,
                    startDestinationId = R.id.onboardingFragment,
                )
            }
            navController.navigate(R.id.force_pincode, LoginMainFragmentArgs(pinCodeAction = PinCodeActionOnLoginOpen.CHECK).toBundle())
        }
    }

    private fun initObservables() {
        val navEffect = appNavigationUseCase.navEffect
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // start. contentIfNotHandled ensures an effect that was already consumed is not
            // handled a second time.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                navEffect.collect {
                    it.contentIfNotHandled?.let {
                        when (it) {
                            is AppUpdate -> {
                                val current = navController.currentBackStackEntry
                                // Skips navigating when the update screen is already current, so
                                // repeated AppUpdate effects do not stack copies of it.
                                if (current?.destination?.id != R.id.appUpdateFragment) {
                                    navController.navigate(
                                        R.id.force_app_update,
                                        AppUpdateFragmentArgs(it.updateText).toBundle()
                                    )
                                    aReport(Event.AppUpdateRequiredShow)
                                }
                            }

                            RestrictedAccess -> {
                                val blacklist = blacklistUnverifiedUserDestinations
                                // The restricted access screen is not opened over login, home or
                                // itself. A null destination, when the back stack is empty, is not
                                // in the list, so navigation happens.
                                if (!blacklist.contains(navController.currentBackStackEntry?.destination?.id)) {
                                    navController.navigate(R.id.showRestrictedAccessFragment)
                                }
                            }

                            is Logout -> {
                                // Clears any back stack saved under the home screen id before
                                // navigating to login, so the saved stack cannot be restored after
                                // logout.
                                navController.clearBackStack(R.id.homeScreenFragment)
                                navController.navigate(
                                    R.id.force_logout,
                                    LoginMainFragmentArgs(startDestination = it.startDestination).toBundle()
                                )
                            }

                            CheckPinCode -> {
                                // getBackStackEntry throws IllegalArgumentException when the
                                // destination is absent, so it serves as the check before
                                // force_pincode is opened.
                                try {
                                    // Если LoginMainFragment уже находится в стеке, повторно он не открывается
                                    navController.getBackStackEntry(R.id.loginMainFragment)
                                } catch (e: IllegalArgumentException) {
                                    navController.navigate(R.id.force_pincode)
                                }
                            }

                            SetupPinCode -> {
                                navController.navigate(R.id.force_setup_pincode)
                            }

                            ChangePinCode -> {
                                // Opens login in change mode with slide animations, leaving the
                                // current screen on the back stack.
                                navController.navigate(
                                    R.id.loginMainFragment,
                                    LoginMainFragmentArgs(pinCodeAction = PinCodeActionOnLoginOpen.CHANGE).toBundle(),
                                    NavOptions.Builder()
                                        .setExitAnim(R.anim.to_left)
                                        .setEnterAnim(R.anim.from_right)
                                        .setPopEnterAnim(R.anim.from_left)
                                        .setPopExitAnim(R.anim.to_right)
                                        .build(),
                                )
                            }

                            Onboarding -> {
                                navController.navigate(R.id.toOnboarding)
                            }
                        }
                    }
                }
            }
        }

        val errors = errorManager.errors
        lifecycleScope.launch {
            // Errors are collected from CREATED onward, so unlike navigation effects they are also
            // processed while the activity is stopped. shouldShowError drops repeats.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                errors.collect {
                    if (shouldShowError(it)) {
                        errorProcessor.process(it)
                    }
                }
            }
        }

        remoteConfig.addListener(remoteConfigListener)
    }

    /**
     * Both callbacks refresh the visible stories pages and re-check phonebook sync. The listener
     * is created at construction, so it exists before onCreate registers it.
     */
    private val remoteConfigListener = object : RemoteConfigListener {
        override fun onRemoteConfigActivated() {
            storiesManager.onVisiblePagesChange()
            initPhonebookSync()
        }

        override fun onRemoteConfigUpdated() {
            storiesManager.onVisiblePagesChange()
            initPhonebookSync()
        }
    }

    /**
     * Starts sync when a user is stored and cancels it otherwise. Called from onCreate and on
     * every remote config change.
     */
    private fun initPhonebookSync() {
        val authUserInfo = keyStore.authUserInfo
        if (authUserInfo != null) {
            phonebookDataSync.startDataSync()
        } else {
            phonebookDataSync.cancelDataSync()
        }
    }

    private fun onNotificationDismissed(error: ErrorManagerError) {
        // Cancelling the job triggers its completion handler in shouldShowError, which removes the
        // entry.
        shownErrorMap[error]?.cancel()
    }

    private fun getNotificationView(): ClosableNotificationView {
        val view = ClosableNotificationView(this)

        // MATCH_PARENT width with an 8dp bottom margin separates stacked notifications.
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).also { params ->
            params.setMargins(0, 0, 0, 8.getDp().toInt())
        }

        val viewState = view.viewState
        // The label lets the Hidden branch cancel this outer coroutine and end the collector.
        lifecycleScope.launch stateCollector@{
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewState.collect { state ->
                    when (state) {
                        ViewState.Hidden -> {
                            // Hiding by the close button or by the timeout stops the auto-hide
                            // timer.
                            view.delayJob?.cancel()
                            // The first Hidden comes before the view is added; once a shown view
                            // is hidden and removed, this collector ends.
                            if (view.parent != null) {
                                binding.notificationsLayout.removeView(view)
                                this@stateCollector.cancel()
                            }
                        }

                        ViewState.Visible -> {
                        }
                    }
                }
            }
        }

        // Because repeatOnLifecycle reruns the block on each start, the countdown restarts in
        // full. Example: stopped after 2s, the view still waits 3s more after the activity
        // returns.
        view.delayJob = lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                delay(3000)
                view.hideWithAnimation()
            }
        }

        return view
    }

    private fun handleDeeplink(intent: Intent?) {
        // A null intent is ignored.
        intent ?: return
        val deeplinkWrapper = DeeplinkIntentWrapper.wrapIntent(intent)
        when (deeplinkWrapper) {
            is PayslipDeeplinkIntentWrapper -> navigateToPayslipDeeplink(deeplinkWrapper)
            is SigningDocumentsIntentWrapper -> navigateToSigningDocsDeeplink(deeplinkWrapper)
            is UnknownDeeplinkIntentWrapper -> Unit
        }

        // Reported for every wrapper type that supplies an analytics type, including unknown links
        // if the wrapper gives one.
        deeplinkWrapper.typeForAnalytics?.let {
            aReport(Event.DeepLinkProcessed(it))
        }
    }

    private fun navigateToPayslipDeeplink(
        deeplinkWrapper: PayslipDeeplinkIntentWrapper,
    ) {
        // Opens the general container with the payslip whose id the link carries.
        navController.navigate(
            R.id.toDestinationViaDeeplink,
            GeneralNavContainerFragmentArgs(
                Destination.Documents(DocumentDestination.Payslip(deeplinkWrapper.getPayslipId())),
            ).toBundle(),
        )
    }

    private fun navigateToSigningDocsDeeplink(
        deeplinkWrapper: SigningDocumentsIntentWrapper,
    ) {
        // With a document id the link opens that document's info; without one it opens the list of
        // documents to sign.
        deeplinkWrapper.getDocumentId()
            ?.let { docInfoId ->
                navController.navigate(
                    R.id.toDestinationViaDeeplink,
                    GeneralNavContainerFragmentArgs(
                        Destination.Documents(DocumentDestination.SigningDocumentInfo(docInfoId)),
                    ).toBundle(),
                )
            }
            ?: run {
                navController.navigate(
                    R.id.toDestinationViaDeeplink,
                    GeneralNavContainerFragmentArgs(
                        Destination.Documents(DocumentDestination.SigningDocuments),
                    ).toBundle(),
                )
            }
    }

    companion object {
        /**
         * Destinations over which the RestrictedAccess effect does not navigate.
         */
        private val blacklistUnverifiedUserDestinations = listOf(
            R.id.loginMainFragment,
            R.id.homeScreenFragment,
            R.id.restrictedAccessFragment,
        )
    }
}
