/*
 * Shows a story-style onboarding screen in which a segmented progress view decides which page is
 * on screen, while the ViewModel supplies each page's text and image. The navigation args choose
 * whether every page is included and whether a chained MotionLayout intro plays first. Segment
 * animations start only once the layout reaches its end state, either by jumping there directly or
 * when the intro's last transition completes. Overlay taps and the next button step the progress
 * view; skip, begin and back all go to the home screen. The progress view's animations pause in
 * onStop and resume in onStart.
 */
package ru.cyrodor.employee.ui.onboarding.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentOnboardingBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.core.views.OffsetImageView
import ru.cyrodor.employee.ui.onboarding.viewModels.OnboardingViewModel

class OnboardingFragment : SuperFragment(R.layout.fragment_onboarding) {
    private val binding by viewBinding(FragmentOnboardingBinding::bind)
    private val args: OnboardingFragmentArgs by navArgs()
    private val viewModel: OnboardingViewModel by viewModel()

    override val defaultHandleInsets: Boolean
        get() = false

    /**
     * Back takes the same route as the skip and begin buttons and returns false.
     */
    override fun onBackPressed(): Boolean {
        navigateToHome()
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Build the page list only on a fresh start. After a configuration change the ViewModel
        // still holds it, and rebuilding from args would reset it.
        if (isFreshStart(savedInstanceState)) {
            viewModel.setPagesList(args.showAllPages)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservables()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, before any page has been seen, so whatever it records does not
        // wait for the user to reach the last page.
        viewModel.markOnboardingComplete()
        binding.progress.resumeAnimations()
    }

    override fun onStop() {
        super.onStop()
        binding.progress.pauseAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.progress.clearView()
    }

    private fun initViews() {
        val b = binding

        b.mainContent.handleSystemUiInsetsWithPadding(true, true, true, true)

        val count = viewModel.getPagesCount()
        // With zero pages there is nothing to show, so the screen leaves for home at once;
        // onComplete also goes home after the last segment finishes.
        if (count > 0) b.progress.setSegments(count) else navigateToHome()
        b.progress.onComplete = { navigateToHome() }
        // The callback receives whether the current page is the last one: on the last page, next
        // and skip are hidden and begin is shown.
        b.progress.onPageChanged = { isLast ->
            b.nextBtn.isVisible = !isLast
            b.skipBtn.isVisible = !isLast
            b.beginBtn.isVisible = isLast
        }

        if (args.showStartAnimation) {
            b.root.setUpAnimationListener()
            b.root.setTransition(R.id.transition_onboarding_first)
            // Waits 400 ms while resumed, then plays the first intro step. If the screen pauses
            // before the wait ends, repeatOnLifecycle cancels the block and restarts the full 400
            // ms on the next resume. Cancelling the outer job after the transition keeps the step
            // from ever running a second time.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    delay(400)
                    b.root.transitionToEnd()
                    this@launch.cancel()
                }
            }
        } else {
            // Without the intro nothing reaches the listener's end case, so the segment animations
            // have to be started here.
            b.root.jumpToState(R.id.onboarding_end)
            b.progress.startAnimations()
        }

        // Taps on the left and right halves of the overlay move one page back or forward. A long
        // press holds the current segment by pausing animations until it is released.
        b.storyOverlay.onLeftAreaClick = { b.progress.previousPage() }
        b.storyOverlay.onRightAreaClick = { b.progress.nextPage() }
        b.storyOverlay.onIsLayoutLongPressedChange = { isLongPressed ->
            if (isLongPressed) b.progress.pauseAnimations()
            else b.progress.resumeAnimations()
        }
        b.nextBtn.setOnClickListener { b.progress.nextPage() }
        b.skipBtn.setOnClickListener { navigateToHome() }
        b.beginBtn.setOnClickListener { navigateToHome() }

        // The first image appears without animation, and each later change cross-fades. The
        // factory builds the child views the switcher alternates between, each filling its frame
        // with zero offsets and FIT_X scaling.
        b.imageSwitcher.apply {
            setAnimateFirstView(false)
            setInAnimation(requireContext(), R.anim.fade_in)
            setOutAnimation(requireContext(), R.anim.fade_out)
            setFactory {
                OffsetImageView(requireContext()).apply {
                    setOffsets(0f, 0f, 0f, 0f, OffsetImageView.OffsetScaleType.FIT_X)
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
        }
    }

    private fun initObservables() {
        // Pages are collected only while the screen is started. An index for which the ViewModel
        // returns no page leaves the text and image unchanged.
        val currentIndex = binding.progress.currentIndex
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                currentIndex.collect { index ->
                    viewModel.getPageAtIndex(index)?.let { page ->
                        binding.pageText.text = resources.getString(page.titleId)
                        binding.imageSwitcher.setImageResource(page.image)
                    }
                }
            }
        }
    }

    private fun navigateToHome() {
        navigate(OnboardingFragmentDirections.toHomeScreen())
    }

    private fun MotionLayout.setUpAnimationListener() {
        setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
            ) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
            }

            override fun onTransitionCompleted(
                motionLayout: MotionLayout,
                currentId: Int,
            ) {
                // The intro advances one state at a time. Completing in onboarding_start queues
                // the second transition after 1000 ms, and completing in onboarding_middle queues
                // the third after 2000 ms. Each wait uses the same run-once, resumed-only pattern
                // as the first step. Reaching onboarding_end starts the segments, so the shortest
                // path is about 3.4 s of waiting plus the three transition times.
                when (currentId) {
                    R.id.onboarding_start -> {
                        binding.root.setTransition(R.id.transition_onboarding_second)
                        viewLifecycleOwner.lifecycleScope.launch {
                            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                delay(1000)
                                binding.root.transitionToEnd()
                                this@launch.cancel()
                            }
                        }
                    }
                    R.id.onboarding_middle -> {
                        binding.root.setTransition(R.id.transition_onboarding_third)
                        viewLifecycleOwner.lifecycleScope.launch {
                            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                delay(2000)
                                binding.root.transitionToEnd()
                                this@launch.cancel()
                            }
                        }
                    }
                    R.id.onboarding_end -> {
                        binding.progress.startAnimations()
                    }
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout,
                triggerId: Int,
                positive: Boolean,
                progress: Float,
            ) {
            }
        })
    }
}
