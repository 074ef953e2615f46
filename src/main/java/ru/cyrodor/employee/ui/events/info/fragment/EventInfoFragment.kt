/*
 * Shows one event passed in the navigation arguments, with its media, comments and rating. The
 * header is filled once from the arguments. Photo and video cards and comments come from
 * view-model flows, each collected in its own coroutine on the view's lifecycle. The item adapters
 * are fields, so they outlive the view: each view creation wraps them in new FastAdapters, and
 * onDestroyView detaches them. Three view models are resolved from this fragment's Koin scope, and
 * clicks are routed to the one that owns the action.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.image.ImageLoader
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.helpers.StringHelper
import ru.cyrodor.employee.databinding.FragmentEventInfoBinding
import ru.cyrodor.employee.databinding.ListItemSectionTitleBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.events.info.adapter.EventCommentBindingItem
import ru.cyrodor.employee.ui.events.info.adapter.EventMediaCardAbstractItem
import ru.cyrodor.employee.ui.events.info.adapter.ShimmerEventCommentBindingItem
import ru.cyrodor.employee.ui.events.info.model.EventMediaState
import ru.cyrodor.employee.ui.events.info.model.EventPhotoListItem
import ru.cyrodor.employee.ui.events.info.model.EventVideoListItem
import ru.cyrodor.employee.ui.events.info.viewModel.EventAttendingViewModel
import ru.cyrodor.employee.ui.events.info.viewModel.EventInfoViewModel
import ru.cyrodor.employee.ui.events.info.viewModel.EventRatingViewModel

/**
 * Event info screen. Its Koin scope holds the event view models, which the child fragments
 * (attending, rating) reach through parentScope().
 */
class EventInfoFragment : SuperFragment(R.layout.fragment_event_info), AndroidScopeComponent {

    override val scope: Scope by fragmentScope()

    val binding by viewBinding(FragmentEventInfoBinding::bind)

    /**
     * Its item feeds both viewModel.init and the header fields in initViews.
     */
    val args by navArgs<EventInfoFragmentArgs>()

    val viewModel: EventInfoViewModel by viewModel()
    val attendingViewModel: EventAttendingViewModel by viewModel()
    val ratingViewModel: EventRatingViewModel by viewModel()

    /**
     * Created once per fragment instance, so their items survive view recreation; initViews wraps
     * each in a new FastAdapter.
     */
    val photosAdapter = ItemAdapter<EventMediaCardAbstractItem>()
    val videosAdapter = ItemAdapter<EventMediaCardAbstractItem>()

    val adapter = ItemAdapter<EventCommentBindingItem>()
    val commentsAdapter = FastAdapter.with(adapter)
    /**
     * Holds two fixed placeholder rows, set once at construction.
     */
    val shimmerCommentsAdapter = FastAdapter.with(
        ItemAdapter<ShimmerEventCommentBindingItem>().apply {
            set(listOf(ShimmerEventCommentBindingItem(), ShimmerEventCommentBindingItem()))
        }
    )

    /**
     * A delegated property built with this fragment; onDestroyView assigns it null.
     */
    var currentCommentAdapter by CommentsAdapterProperty(null, this)

    /** The controller of the nested rating graph (info.fragmentContainer). */
    val containerNavController: NavController
        get() = (childFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel.init receives the event only when isFreshStart(savedInstanceState) is true, so
        // a recreated fragment keeps the state already in the retained view model.
        if (isFreshStart(savedInstanceState)) {
            viewModel.init(args.item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
    }

    override fun onDestroyView() {
        // The adapters outlive the view, so they are detached from the destroyed lists.
        binding.info.photosList.adapter = null
        binding.info.videosList.adapter = null
        currentCommentAdapter = null
        super.onDestroyView()
    }

    /**
     * With a count the header reads as the title followed by the count in brackets, for example
     * "Title (3)". Without a count it is the plain title, as every call in initViews uses.
     */
    fun setTitleWithCount(header: ListItemSectionTitleBinding, @StringRes titleRes: Int, count: Int? = null) {
        val title = getString(titleRes)
        header.headerTitle.text = if (count != null) "$title ($count)" else title
    }

    fun setReplyToText(author: String) {
        // The reply label and the author's name, joined by one space.
        binding.replyTo.text = "${getString(R.string.event_comment_reply_to)} $author"
    }

    private fun initViews() = with(binding) {
        val item = args.item
        title.text = getString(R.string.event_info_screen_title)
        // A blank title or place falls back to a placeholder string.
        info.eventTitle.text = item.title.ifBlank { getString(R.string.event_info_no_title) }
        info.subtitle.text = item.place.ifBlank { getString(R.string.event_info_no_place) }
        info.date.text = item.displayDate
        // The image loads only when displayImageUrl is non-null; the path goes through
        // StringHelper.getFullUrl with a base address. Both placeholder and error show the same
        // bubble drawable.
        item.displayImageUrl?.let { path ->
            ImageLoader.instance().load(
                info.image,
                StringHelper.getFullUrl("https://press-center.example", path),
                RequestOptions().centerCrop()
                    .placeholder(R.drawable.bubble_background)
                    .error(R.drawable.bubble_background)
            )
        }
        // The text is set even when the group is hidden.
        info.descriptionGroup.isVisible = item.description.isNotBlank()
        info.description.text = item.description
        setTitleWithCount(info.descriptionHeader, R.string.event_info_description_header)
        setTitleWithCount(info.photosHeader, R.string.event_info_photos_header)
        setTitleWithCount(info.videosHeader, R.string.event_info_videos_header)
        setTitleWithCount(info.commentsHeader, R.string.event_info_comments_header)
        info.emptyComments.text = getString(R.string.event_info_no_comments)
        // Both media groups start hidden; initViews never shows them.
        info.photosGroup.isVisible = false
        info.videosGroup.isVisible = false

        // The listener returns true in every case, so the click counts as handled even when
        // nothing opens.
        info.photosList.adapter = FastAdapter.with(photosAdapter).apply {
            onClickListener = { _, _, card, _ ->
                // A card still loading has no report to open.
                val report = (card.mediaItem as? EventPhotoListItem)?.report
                if (card.mediaItem.state == EventMediaState.SUCCESS && report != null) {
                    navigateForward(EventInfoFragmentDirections.toEventPhotosListFragment(report))
                }
                true
            }
        }
        info.videosList.adapter = FastAdapter.with(videosAdapter).apply {
            onClickListener = { _, _, card, _ ->
                val report = (card.mediaItem as? EventVideoListItem)?.report
                if (card.mediaItem.state == EventMediaState.SUCCESS && report != null) {
                    // Same rule as for photos: only a loaded video item with a report opens its
                    // list.
                    navigateForward(EventInfoFragmentDirections.toEventVideosListFragment(report))
                }
                true
            }
        }

        backButton.setOnClickListener { navigateBack() }
        sendCommentBtn.setOnClickListener {
            // An empty field sends an empty string. No trimming or blank check happens here.
            viewModel.addComment(commentEditText.text?.toString().orEmpty())
        }
        replyToClose.setOnClickListener { viewModel.removeReplyToComment() }
        info.sendRatingBtn.setOnClickListener { ratingViewModel.onRateButtonClicked() }
    }

    private fun initObservables() {
        // Each stream gets its own coroutine, so a suspended collector cannot hold up the others.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            observeCommentsState(Lifecycle.State.STARTED, viewModel.commentsState, this@EventInfoFragment)
        }
        owner.lifecycleScope.launch {
            observeReplyComment(Lifecycle.State.STARTED, viewModel.replyToComment, this@EventInfoFragment)
        }
        owner.lifecycleScope.launch {
            observeCommentInputEffects(Lifecycle.State.STARTED, viewModel.effect, this@EventInfoFragment)
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Inside repeatOnLifecycle, photo collection stops below STARTED and restarts from
                // the flow's current value.
                viewModel.photos.collect(PhotosCollector(this@EventInfoFragment))
            }
        }
        // The coroutine body is a VideosRepeatOnStarted object built from this fragment, the
        // STARTED state and the videos flow.
        owner.lifecycleScope.launch(
            block = VideosRepeatOnStarted(this, Lifecycle.State.STARTED, viewModel.videos, this)
        )
        owner.lifecycleScope.launch {
            observeExtraScreenOnStarted(Lifecycle.State.STARTED, viewModel.extraScreenState, this@EventInfoFragment)
        }
        owner.lifecycleScope.launch {
            // The rating button follows ratingViewModel, not the main event view model.
            observeRatingButtonOnStarted(Lifecycle.State.STARTED, ratingViewModel.sendRatingButtonState, this@EventInfoFragment)
        }
    }
}
