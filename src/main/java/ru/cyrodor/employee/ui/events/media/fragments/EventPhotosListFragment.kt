/*
 * A screen that lists an event's photos, reusing a generic list-selector layout. The photo report
 * arrives through navigation arguments. Once the view exists, initViews hides the controls this
 * screen does not use and wraps the ItemAdapter in a FastAdapter. Then each photo's originImageUrl
 * becomes one EventPhotoBindingItem. The list is set once and swipe-to-refresh is off, so nothing
 * here reloads it.
 */
package ru.cyrodor.employee.ui.events.media.fragments

import android.os.Bundle
import android.view.View
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.navigation.fragment.navArgs
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.LayoutListSelectorBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.events.media.adapter.EventPhotoBindingItem

class EventPhotosListFragment : SuperFragment(R.layout.layout_list_selector) {

    private val binding: LayoutListSelectorBinding by viewBinding(
        LayoutListSelectorBinding::bind
    )

    private val args: EventPhotosListFragmentArgs by navArgs()
    /**
     * Held as a field, so it outlives the view; each call to initViews wraps it in a new
     * FastAdapter.
     */
    private val adapter = ItemAdapter<EventPhotoBindingItem>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        initViews()
        // set replaces the current items, so a view re-created after back navigation shows each
        // photo once rather than appending duplicates.
        adapter.set(
            args.reportData.photos.map {
                EventPhotoBindingItem(
                    it.originImageUrl
                )
            })
    }

    private fun initViews() {
        binding.apply {
            title.text = getString(R.string.event_info_photos_header)
            closeButton.visibility = View.GONE
            swipeRefresh.isEnabled = false
            backButton.setOnClickListener { navigateBack() }
            loadingIndicator.visibility = View.GONE
            pageReload.root.visibility = View.GONE
        }
        binding.recycler.adapter = FastAdapter.with(adapter)
    }

    override fun onDestroyView() {
        // Dropping the adapter clears the RecyclerView's reference to it, so the old view
        // hierarchy can be collected while the fragment and its ItemAdapter live on.
        binding.recycler.adapter = null
        super.onDestroyView()
    }
}
