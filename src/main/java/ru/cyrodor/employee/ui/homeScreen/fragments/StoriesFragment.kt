/*
 * Shows a run of story pages held by StoriesViewModel, starting from the page given in the
 * navigation arguments. A segmented progress view decides which page is visible. Each index it
 * emits is drawn with a bounds and scroll transition and then marked seen in the view model. Taps
 * on the left or right of the overlay step between pages, a long press pauses the timer, and
 * finishing the last page or pressing close navigates back and reports an analytics event. Two
 * expandable text blocks follow their buttons' expanded state, and the progress animations pause
 * on stop and resume on start.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.transition.ChangeBounds
import androidx.transition.ChangeScroll
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.LocalStoryCloseBy
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithExtraMargin
import ru.cyrodor.employee.data.stories.ShowCanteenExpandableInfo
import ru.cyrodor.employee.databinding.FragmentStoriesBinding
import ru.cyrodor.employee.domain.stories.model.StoryPage
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.homeScreen.viewModels.StoriesViewModel

class StoriesFragment : SuperFragment(R.layout.fragment_stories) {

    private val binding by viewBinding(FragmentStoriesBinding::bind)
    private val args by navArgs<StoriesFragmentArgs>()
    private val viewModel by viewModel<StoriesViewModel>()

    private val progressHorizontalMargin = 25.dp.toInt()
    private val storyCardMargin = 15.dp.toInt()

    /**
     * The base class's inset handling is turned off; setInsetListeners applies insets by hand to
     * the progress bar and the card instead.
     */
    override val defaultHandleInsets: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on first creation, so a recreated fragment keeps the view model's current state
        // instead of resetting to args.startingPage; a view model recreated with the process has
        // no pages yet and starts again from args.startingPage.
        if (savedInstanceState == null || viewModel.pages.isEmpty()) {
            viewModel.init(args.startingPage)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no pages there is nothing to show, and later indexing into pages would fail, so the
        // fragment leaves at once and sets up no views or collectors.
        if (viewModel.pages.isEmpty()) {
            navigateBack()
            return
        }
        initViews()
        initObservables()
    }

    override fun onStart() {
        super.onStart()
        // Resume animations when the fragment starts
        binding.progress.resumeAnimations()
    }

    override fun onStop() {
        super.onStop()
        // Pause animations when the fragment is stopped
        binding.progress.pauseAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding.progress.clearView()
    }

    private fun initViews() = with(binding) {
        setInsetListeners()

        closeButton.setOnClickListener {
            navigateBack()
            aReport(Event.LocalStoryClose(LocalStoryCloseBy.BUTTON))
        }

        overlay.apply {
            onLeftAreaClick = {
                progress.previousPage()
                aReport(Event.LocalStoryPrevPageClick)
            }
            onRightAreaClick = {
                progress.nextPage()
                aReport(Event.LocalStoryNextPageClick)
            }
            // Holding the layout pauses the current segment's timer, and releasing it resumes, so
            // a page can be read without advancing.
            onIsLayoutLongPressedChange = { isPressed ->
                if (isPressed) progress.pauseAnimations()
                else progress.resumeAnimations()
            }
        }

        progress.apply {
            // There is one segment per page, so every index from progress.currentIndex is a valid
            // position in viewModel.pages; the collector and the action button both rely on this.
            setSegments(viewModel.pages.size)
            startAnimations()
            // Posting runs after the new page's layout, and fling(0) stops any ongoing fling so
            // that the scroll back to the top is not overridden.
            onPageChanged = {
                scroll.post {
                    scroll.fling(0)
                    scroll.smoothScrollTo(0, 0)
                }
            }
            // isTimer tells apart the last segment's timer running out from a tap past the last
            // page, and the close reason is chosen from it.
            onComplete = { isTimer ->
                navigateBack()
                val closeBy = if (isTimer) LocalStoryCloseBy.TIMER else LocalStoryCloseBy.NEXT_PAGE_CLICK
                aReport(Event.LocalStoryClose(closeBy))
            }
        }

        actionButton.setOnClickListener {
            navigate(StoriesFragmentDirections.toQRCode(Destination.QRCode))
            // The reported page is the one shown when the button is clicked, read through the
            // progress view's current index.
            val currentPage = viewModel.pages[progress.currentIndex.value]
            aReport(Event.LocalStoryQRClick(currentPage.id))
        }
    }

    private fun initObservables() = with(binding) {

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null id means there is no page to jump to. If several pages share the id,
                // indexOfLast picks the last one, and an id matching no page (-1) is ignored.
                viewModel.startingPageIdState.collect { nextPageId ->
                    if (nextPageId != null) {
                        val index = viewModel.pages.indexOfLast { it.id == nextPageId }
                        if (index != -1) progress.goToPage(index)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                progress.currentIndex.collect { index ->
                    val page = viewModel.pages[index]

                    // The transition starts before setPageData changes the views, so the size and
                    // scroll changes caused by the new texts are animated rather than applied at
                    // once.
                    TransitionManager.beginDelayedTransition(
                        scroll,
                        TransitionSet()
                            .addTransition(ChangeBounds())
                            .addTransition(ChangeScroll())
                    )

                    setPageData(page)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                canteenExtraInfoButton.isExpandedState.collect {
                    canteenExtraInfo.setExpanded(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                extraInfoButton.isExpandedState.collect {
                    extraInfo.setExpanded(it)
                }
            }
        }
    }

    private fun setInsetListeners() = with(binding) {
        // Adds fixed extra margins on top of the system insets, 25dp for the progress bar and 15dp
        // for the card, converted to pixels.
        progress.handleSystemUiInsetsWithExtraMargin(progressHorizontalMargin, 0, progressHorizontalMargin)
        card.handleSystemUiInsetsWithExtraMargin(storyCardMargin, rightMarginExtra = storyCardMargin, bottomMarginExtra = storyCardMargin)
    }

    private fun setPageData(page: StoryPage) = with(binding) {
        bgImage.setImageResource(page.imageId)
        title.setText(resources.getString(page.titleId))
        description.setText(resources.getString(page.descriptionId))
        setCanteenExtraInfo(page)

        // This runs each time a page is displayed, including when the user steps back to an
        // earlier page.
        viewModel.setPageSeen(page)
    }

    private fun setCanteenExtraInfo(page: StoryPage) = with(binding) {
        val hasExtra = page.extras.contains(ShowCanteenExpandableInfo)
        // The button is collapsed before it is hidden, so an expanded state left from an earlier
        // page does not carry over to a page without this extra.
        if (!hasExtra) canteenExtraInfoButton.forceCollapse()
        canteenExtraInfoButton.isVisible = hasExtra
    }

    /**
     * Shows or hides the text, then posts the scroll so it uses this view's bottom after layout,
     * bringing freshly expanded text into view.
     */
    private fun TextView.setExpanded(isExpanded: Boolean) {
        isVisible = isExpanded
        post {
            binding.scroll.smoothScrollTo(0, bottom)
        }
    }
}
