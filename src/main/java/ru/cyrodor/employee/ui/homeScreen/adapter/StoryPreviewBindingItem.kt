/*
 * FastAdapter item that draws one story page preview through view binding, with a gradient overlay
 * chosen by whether the page was seen, a title string and an image taken from resource ids on the
 * page. The identifier, equals and hashCode are all based on the StoryPage, so the adapter matches
 * and compares items by their page data.
 */
package ru.cyrodor.employee.ui.homeScreen.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.databinding.ListItemStoryPreviewBinding
import ru.cyrodor.employee.domain.stories.model.StoryPage

class StoryPreviewBindingItem(
    val data: StoryPage
) : AbstractBindingItem<ListItemStoryPreviewBinding>() {
    /**
     * Every item has type 0, so all story previews share one view type and recycle into each
     * other's views.
     */
    override val type: Int = 0

    /**
     * Taken from the page id, so the same page keeps the same identifier when the list is rebuilt.
     */
    override var identifier: Long = data.id.toLong()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemStoryPreviewBinding = ListItemStoryPreviewBinding.inflate(
        inflater,
        parent,
        false
    )

    override fun bindView(binding: ListItemStoryPreviewBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // A seen page gets story_gradient_seen and an unseen one gets story_gradient_not_seen.
        val gradientRes = if (data.isSeen) R.drawable.story_gradient_seen
        else R.drawable.story_gradient_not_seen
        binding.overlay.background = binding.root.context.getDrawableCompat(gradientRes)
        binding.tv.text = binding.root.context.getString(data.titleId)
        binding.image.setImageResource(data.imageId)
    }

    override fun unbindView(binding: ListItemStoryPreviewBinding) {
        super.unbindView(binding)
        // Clears the image when the view is recycled, so it no longer holds this page's drawable.
        binding.image.setImageDrawable(null)
    }

    /**
     * Anything that is not a StoryPreviewBindingItem becomes null and compares unequal; two items
     * holding equal pages are equal.
     */
    override fun equals(other: Any?): Boolean = data == (other as? StoryPreviewBindingItem)?.data

    /**
     * Hashes the same data that equals compares, which keeps the two consistent.
     */
    override fun hashCode(): Int = data.hashCode()
}
