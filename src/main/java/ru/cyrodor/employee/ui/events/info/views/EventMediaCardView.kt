/*
 * A card that previews an event's media with an image, a caption showing an icon and a count, and
 * a shimmer placeholder. The media type comes from the media_type XML attribute, can be changed
 * later, and picks the caption icon, the caption format and the image placeholder. setState
 * switches between the shimmer and the content and only lets clicks through once loaded.
 */
package ru.cyrodor.employee.ui.events.info.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.image.ImageLoader
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.ViewEventMediaCardBinding
import ru.cyrodor.employee.ui.events.info.model.EventMediaState
import ru.cyrodor.employee.ui.events.info.model.EventMediaType

class EventMediaCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialCardView(context, attrs, defStyleAttr) {

    val binding by viewBinding(vbFactory = {
        ViewEventMediaCardBinding.inflate(LayoutInflater.from(context), this)
    })

    /**
     * The LOADING initializer does not run the setter, so the layout's own visibility holds until
     * setState is first called.
     */
    private var viewState: EventMediaState = EventMediaState.LOADING
        set(value) {
            setVisibilityByState(value)
            field = value
        }
    private var mediaType: EventMediaType = EventMediaType.PHOTO
    private var mediaCount = 0

    private var onCardClick: (() -> Unit)? = null

    init {
        setRadius(15.dp)
        cardElevation = 0f
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        // media_type defaults to 0 before getType maps it, and recycle must follow so the typed
        // array is released.
        context.obtainStyledAttributes(attrs, R.styleable.EventMediaCardView, defStyleAttr, 0).apply {
            val type = EventMediaType.getType(getInt(R.styleable.EventMediaCardView_media_type, 0))
            setMediaType(type)
            recycle()
        }

        // The listener reads onCardClick on every click, so setOnClickAction works at any time and
        // an earlier click does nothing.
        setOnClickListener {
            onCardClick?.invoke()
        }
    }

    /**
     * The placeholder and error image come from the current media type, so call setMediaType first
     * to get the right preview.
     */
    fun setImage(imageUrl: String) {
        ImageLoader.instance().load(
            binding.image, imageUrl, RequestOptions().optionalCenterCrop()
                .placeholder(mediaType.previewResId)
                .error(mediaType.previewResId)
        )
    }

    /**
     * Reformats the caption with the stored count, so type and count can be set in either order.
     */
    fun setMediaType(type: EventMediaType) {
        mediaType = type
        binding.mediaInfo.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(resources, mediaType.drawableResId, null), null, null, null)
        updateMediaCount(type, mediaCount)
    }

    fun setMediaCount(count: Int) {
        mediaCount = count
        updateMediaCount(mediaType, count)
    }

    fun setState(state: EventMediaState) {
        viewState = state
    }

    /**
     * Only the views are cleared; mediaType and mediaCount stay, so the next setMediaType or
     * setMediaCount restores the caption.
     */
    fun clearView() {
        binding.image.setImageDrawable(null)
        binding.mediaInfo.text = null
    }

    private fun updateMediaCount(type: EventMediaType, count: Int) {
        binding.mediaInfo.text = context.getString(type.textResId, count)
    }

    fun setOnClickAction(action: () -> Unit) {
        onCardClick = action
    }

    private fun setVisibilityByState(state: EventMediaState) {
        when (state) {
            // Disabling the card keeps its click listener from firing until SUCCESS enables it
            // again.
            EventMediaState.LOADING -> {
                binding.shimmer.visibility = View.VISIBLE
                binding.mediaInfo.visibility = View.GONE
                binding.image.visibility = View.GONE
                isEnabled = false
            }
            EventMediaState.SUCCESS -> {
                binding.shimmer.visibility = View.GONE
                binding.mediaInfo.visibility = View.VISIBLE
                binding.image.visibility = View.VISIBLE
                isEnabled = true
            }
            // Other states leave the visibility unchanged
            else -> {
            }
        }
    }
}
