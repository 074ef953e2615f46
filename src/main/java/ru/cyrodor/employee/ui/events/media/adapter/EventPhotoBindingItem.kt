/*
 * A list row that shows one photo: createBinding inflates the row layout without attaching it, and
 * bindView loads the image into it. The relative image URL is joined to a fixed host through
 * StringHelper.getFullUrl before being handed to ImageLoader. The same drawable appears while
 * loading and on failure.
 */
package ru.cyrodor.employee.ui.events.media.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.image.ImageLoader
import ru.cyrodor.employee.core.utilities.helpers.StringHelper
import ru.cyrodor.employee.databinding.ListItemEventPhotoBinding

@Suppress("CanBeParameter")
class EventPhotoBindingItem(
    private val imageUrl: String,
) : AbstractBindingItem<ListItemEventPhotoBinding>() {

    /**
     * FastAdapter uses this id to tell view types apart, so it has to differ from the id the video
     * item uses.
     */
    override val type: Int = R.id.event_photo_list_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemEventPhotoBinding =
        ListItemEventPhotoBinding.inflate(
            inflater,
            parent,
            false
        )

    override fun bindView(
        binding: ListItemEventPhotoBinding,
        payloads: List<Any>
    ) {
        super.bindView(
            binding,
            payloads
        )
        ImageLoader.instance().load(
            binding.image,
            StringHelper.getFullUrl(
                "https://press-center.example",
                imageUrl
            ),
            RequestOptions()
                .placeholder(R.drawable.bubble_background)
                .error(R.drawable.bubble_background)
        )
    }
}
