/*
 * Runs the login screen: a MotionLayout intro animation plays around a nested NavHostFragment that
 * holds the login navigation graph. onViewCreated wires click listeners, subscribes to
 * LoginMainViewModel, and then configures the child NavController from the navigation args. A
 * pin-code action from the args picks the child start screen; otherwise the start destination
 * copied in onAttach decides it, and that copy is used once and then cleared. Effects from the
 * view model navigate either inside the child host (pin-code screens) or in the outer graph (home,
 * onboarding, support, closing). When the animation reaches its end state, the view model is told
 * through onAnimationEnd.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.SupportOpenFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.setGraph
import ru.cyrodor.employee.databinding.FragmentLoginMainBinding
import ru.cyrodor.employee.domain.push.PushUseCase
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.debug.ServerSwitchBottomSheetFragment
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen
import ru.cyrodor.employee.ui.login.viewModels.CloseLoginFragment
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.cyrodor.employee.ui.login.viewModels.NavigateToAuthFeedback
import ru.cyrodor.employee.ui.login.viewModels.NavigateToHome
import ru.cyrodor.employee.ui.login.viewModels.NavigateToOnboarding
import ru.cyrodor.employee.ui.login.viewModels.NavigateToPinCodeCheck
import ru.cyrodor.employee.ui.login.viewModels.NavigateToPinCodeCreate
import ru.cyrodor.employee.ui.pincode.fragments.login.PinCodeCreateInLoginFragmentArgs

/**
 * Implements AndroidScopeComponent by supplying a Koin scope bound to this fragment through
 * fragmentScope.
 */
class LoginMainFragment : SuperFragment(R.layout.fragment_login_main), AndroidScopeComponent {

    private val binding by viewBinding(FragmentLoginMainBinding::bind)

    override val scope: Scope by fragmentScope()

    private val loginMainViewModel: LoginMainViewModel by viewModel()

    private val pushUseCase: PushUseCase by inject()
    private val args: LoginMainFragmentArgs by navArgs()
    /**
     * Copied from args in onAttach so that handleStartDestination can set it to null after first
     * use, which the args themselves cannot be. If the view is created again on the same instance,
     * onAttach does not run again, so the value stays null. The null branch then only skips the
     * animation.
     */
    private var startDestination: LoginStartDestination? = null
    /**
     * Child host's controller, assigned in initNavController. It stays null until the first view
     * is created, and the support button reads it to tell which child screen is showing.
     */
    private var navController: NavController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        startDestination = args.startDestination
    }

    /*
        Обрабатываем состояния через navArgs
        1) Дефолт старт - запускаем по дефолту
        2) LoginStartDestination - запускаем с определенного эрана
        3) PinCodeActionOnLoginOpen - запускаем с определенного пин кода
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservables()
        initNavController()

        // Skips the intro after state restoration or when the view model reports a repeat open.
        // This runs after initNavController, which may already have jumped to the end state.
        if (savedInstanceState != null || !loginMainViewModel.isFirstOpen)
            setFinalStateFast()
    }

    private fun initViews() {
        setUpAnimationListener(binding.root)

        binding.root.setOnClickListener {
            // A tap on the root speeds the intro to its end over 300 ms. The tap is ignored at the
            // middle state, which already has a pending delayed move to the end, and at the end
            // state itself.
            if (binding.root.currentState != R.id.login_main_end && binding.root.currentState != R.id.login_main_middle) {
                setFinalStateFast()
            }
        }
        binding.supportButton.setOnClickListener {
            navigate(LoginMainFragmentDirections.toNavContainer(Destination.Support(false)))
            // The analytics source depends on the child graph's current destination: PINCODE if it
            // is one of pinCodeScreens, otherwise AUTH.
            if (navController?.currentBackStackEntry?.destination?.id in pinCodeScreens) {
                aReport(Event.SupportOpen(SupportOpenFrom.PINCODE))
            } else {
                aReport(Event.SupportOpen(SupportOpenFrom.AUTH))
            }
        }
        binding.serverSwitchButton.setOnClickListener {
            ServerSwitchBottomSheetFragment.newInstance(false)
                .show(childFragmentManager, null)
        }
    }

    private fun initObservables() {
        // Bubbles 3 and 4 are shown only while the emitted value is true and are removed from
        // layout (GONE) otherwise.
        loginMainViewModel.bubbleVisibility.observe(viewLifecycleOwner) { isActual ->
            binding.loginBubble3.visibility = if (isActual) VISIBLE else GONE
            binding.loginBubble4.visibility = if (isActual) VISIBLE else GONE
        }
        loginMainViewModel.fragmentBias.observe(viewLifecycleOwner) { bias ->
            binding.loginMainNavHostFragment.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Moves the nav host along its vertical constraint chain. For example, 0 pins it
                // to the top and 0.5 centres it.
                verticalBias = bias
            }
        }
        loginMainViewModel.supportBtnVisibility.observe(viewLifecycleOwner) {
            binding.supportButton.isVisible = it
        }
        // Collection restarts each time the view reaches STARTED. The request runs only when
        // contentIfNotHandled yields a non-null value, and a null emission is skipped by the safe
        // call.
        val requestNotificationPermission = loginMainViewModel.requestNotificationPermission
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                requestNotificationPermission.collect {
                    it?.contentIfNotHandled?.let {
                        pushUseCase.requestPushPermission()
                    }
                }
            }
        }

        // Hidden unconditionally here, after initViews already gave it a click listener.
        binding.serverSwitchButton.isVisible = false

        val effect = loginMainViewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effect.collect {
                    // Pin-code effects use the child host's controller, while home, onboarding and
                    // support go through the outer graph. CloseLoginFragment pops this fragment
                    // itself (inclusive) from the outer back stack.
                    when (val data = it.contentIfNotHandled) {
                        is NavigateToHome -> navigate(LoginMainFragmentDirections.loginToHome())
                        is NavigateToOnboarding -> {
                            // Passes the effect's showStartAnimation flag on to the onboarding
                            // destination.
                            navigate(LoginMainFragmentDirections.loginToOnboarding(data.showStartAnimation))
                        }
                        is NavigateToPinCodeCreate -> binding.loginMainNavHostFragment
                            .findNavController()
                            .navigate(R.id.pinCodeCreateFragment)
                        is NavigateToPinCodeCheck -> binding.loginMainNavHostFragment
                            .findNavController()
                            .navigate(R.id.pinCodeCheckFragment)
                        is NavigateToAuthFeedback -> {
                            // Support is opened with loginMainViewModel.currentAuthUser, unlike
                            // the support button, which passes only false.
                            navigate(
                                LoginMainFragmentDirections.toNavContainer(
                                    Destination.Support(
                                        false,
                                        loginMainViewModel.currentAuthUser,
                                    )
                                )
                            )
                            aReport(Event.SupportOpen(SupportOpenFrom.AUTH_FAIL))
                        }
                        is CloseLoginFragment -> findNavController().popBackStack(R.id.loginMainFragment, true)
                    }
                }
            }
        }
    }

    private fun initNavController() {
        // Looks up the child host by id and stores its controller in navController; the local
        // value is the same controller.
        val navGraph = (childFragmentManager
            .findFragmentById(R.id.login_main_nav_host_fragment) as NavHostFragment)
            .navController
            .apply {
                navController = this
            }

        // Every pin-code action except NONE skips the intro with instantFinalState before setting
        // the graph, so the pin screen appears without animation. SETUP passes
        // PinCodeCreateInLoginFragmentArgs(true) as the start arguments. NONE leaves the choice to
        // the start destination.
        when (args.pinCodeAction) {
            PinCodeActionOnLoginOpen.CHECK -> {
                instantFinalState()
                navGraph.setGraph(R.navigation.login_nav_graph, R.id.pinCodeCheckFragment)
            }
            PinCodeActionOnLoginOpen.CHANGE -> {
                instantFinalState()
                navGraph.setGraph(R.navigation.login_nav_graph, R.id.change_pin_code_graph)
            }
            PinCodeActionOnLoginOpen.SETUP -> {
                instantFinalState()
                navGraph.setGraph(
                    R.navigation.login_nav_graph,
                    R.id.pinCodeCreateFragment,
                    PinCodeCreateInLoginFragmentArgs(true).toBundle()
                )
            }
            PinCodeActionOnLoginOpen.NONE -> handleStartDestination(navGraph)
        }
    }

    // The start destination is handled only once, then cleared.
    private fun handleStartDestination(navGraph: NavController) = when (startDestination) {
        // No graph is set in this branch; only the animation jumps to its end.
        null -> instantFinalState()
        // This is the only branch that leaves the intro animation playing.
        LoginStartDestination.DEFAULT_START -> navGraph.setGraph(R.navigation.login_nav_graph)
        LoginStartDestination.LOGIN_EMPLOYEE -> {
            instantFinalState()
            navGraph.setGraph(R.navigation.login_nav_graph)
            // Goes to repeat login when stored user data exists and to employee login otherwise.
            // Both routes start from the graph just set.
            if (loginMainViewModel.loginUserData != null) {
                navGraph.navigate(LoginOverviewFragmentDirections.toRepeatLogin())
            } else {
                navGraph.navigate(LoginOverviewFragmentDirections.toEmployee())
            }
        }
        else -> Unit
    }.also { startDestination = null }

    // region Animation handling
    private fun setFinalStateFast() {
        binding.root.setTransition(R.id.transition_login_third)
        // 300 ms keeps the jump to the end visible as a short animation.
        binding.root.setTransitionDuration(300)
        binding.root.transitionToEnd()
    }
    private fun instantFinalState() {
        binding.root.setTransition(R.id.transition_login_third)
        // 1 ms makes the jump effectively instant, for cases where the intro must not be seen.
        binding.root.setTransitionDuration(1)
        binding.root.transitionToEnd()
    }
    private fun setUpAnimationListener(motionLayout: MotionLayout) {
        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            // Chains the intro: completing the start state launches the second transition, and
            // completing the middle state arms the third after a delay. Completing the end state
            // notifies the view model. setFinalStateFast and instantFinalState go straight to the
            // third transition, so they also end here.
            override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                when (currentId) {
                    R.id.login_main_start -> {
                        binding.root.setTransition(R.id.transition_login_second)
                        binding.root.transitionToEnd()
                    }
                    R.id.login_main_middle -> {
                        // The transition is switched now, but transitionToEnd waits for the
                        // delayed coroutine below.
                        binding.root.setTransition(R.id.transition_login_third)
                        viewLifecycleOwner.lifecycleScope.launch {
                            // Pausing cancels the 800 ms wait. On resume the full wait starts
                            // again before the final step, which runs only once.
                            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                delay(800)
                                binding.root.transitionToEnd()
                                this@launch.cancel()
                            }
                        }
                    }
                    R.id.login_main_end -> {
                        // Called on each completion at the end state, whether it was reached by
                        // the full chain or by a skip.
                        loginMainViewModel.onAnimationEnd()
                    }
                }
            }
            override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) = Unit
            override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit
            override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
        })
    }
    // endregion
}
