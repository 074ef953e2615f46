/*
 * A list row for a video entry that binds only the preview image. bindView joins imageUrl to a
 * fixed host and loads it center-cropped, showing a gradient drawable while loading and on error.
 * Both URLs are public properties, so code holding the item can read them.
 */
package ru.cyrodor.employee.ui.events.media.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.image.ImageLoader
import ru.cyrodor.employee.core.utilities.helpers.StringHelper
import ru.cyrodor.employee.databinding.ListItemEventVideoBinding

@Suppress("CanBeParameter")
class EventVideoBindingItem(
    val imageUrl: String,
    val videoUrl: String
) : AbstractBindingItem<ListItemEventVideoBinding>() {

    /**
     * FastAdapter tells view types apart by this id, so it has to stay distinct from the photo
     * item's id.
     */
    override val type: Int = R.id.event_video_list_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemEventVideoBinding =
        ListItemEventVideoBinding.inflate(
            inflater,
            parent,
            false
        )

    override fun bindView(
        binding: ListItemEventVideoBinding,
        payloads: List<Any>
    ) {
        super.bindView(
            binding,
            payloads
        )
        // Glide's optionalCenterCrop fills the view by cropping, and for resources it cannot
        // transform it skips the crop rather than failing.
        ImageLoader.instance().load(
            binding.image,
            StringHelper.getFullUrl(
                "https://press-center.example",
                imageUrl
            ),
            RequestOptions()
                .optionalCenterCrop()
                .placeholder(R.drawable.video_preview_gradient)
                .error(R.drawable.video_preview_gradient)
        )
    }
}
