/*
 * Shows the videos of an event report as a clickable list, reusing a generic list-selector layout
 * with its refresh, close, reload and loading views switched off. The report comes from the
 * navigation arguments, and each of its videos becomes an item holding the poster and video URLs.
 * Tapping an item navigates to the video screen with that item's URL.
 */
package ru.cyrodor.employee.ui.events.media.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.databinding.LayoutListSelectorBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.events.media.adapter.EventVideoBindingItem

class EventVideosListFragment : SuperFragment(R.layout.layout_list_selector) {

  private val binding by viewBinding(LayoutListSelectorBinding::bind)

  private val adapter = ItemAdapter<EventVideoBindingItem>()

  private val args by navArgs<EventVideosListFragmentArgs>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    initViews()

    initRecycler()

    // The list is filled once, straight from the arguments, with no loading step.
    adapter.set( args.report.videos.map { EventVideoBindingItem(it.posterUrl, it.videoUrl) } )
  }

  override fun onDestroyView() {
    // The item adapter is a field that outlives the view, so the RecyclerView's adapter is cleared
    // before the view is torn down.
    binding.recycler.adapter = null
    super.onDestroyView()
  }

  private fun initViews() {

    binding.title.text = resources.getString(R.string.event_info_videos_header)

    binding.closeButton.visibility = View.GONE

    binding.swipeRefresh.isEnabled = false

    binding.backButton.setOnClickListener { navigateBack() }

    val errorView = binding.pageReload.root
    errorView.visibility = View.GONE

    binding.loadingIndicator.visibility = View.GONE
  }

  private fun initRecycler() {

    val fastAdapter = FastAdapter.with(adapter)
    // Returning true marks the click as handled.
    fastAdapter.onClickListener = { _, _, item, _ ->
      navigateForward(EventVideosListFragmentDirections.toEventVideoFragment(item.videoUrl))
      true
    }

    binding.recycler.adapter = fastAdapter
  }
}
