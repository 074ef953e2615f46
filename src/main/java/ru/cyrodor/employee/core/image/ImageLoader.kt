/*
 * Declares loading an image from a URL string into an ImageView, with Glide request options and
 * listeners that default to none; instance always returns the single ImageLoaderImpl object.
 */
package ru.cyrodor.employee.core.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

interface ImageLoader {

    fun load(
        view: ImageView,
        imageUrl: String,
        options: RequestOptions = RequestOptions(),
        listeners: List<RequestListener<Drawable>> = emptyList(),
    )

    companion object {
        fun instance(): ImageLoader = ImageLoaderImpl
    }
}
