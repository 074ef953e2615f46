/*
 * Loads images with Glide from the current server's media location. StringHelper.getFullUrl
 * combines the given path with a media base URL derived from the current server. Custom headers
 * are attached only when the current API server asks for them for that URL. Each listener is
 * chained onto the request before it is sent into the view. Koin supplies the server use case when
 * it is first accessed.
 */
package ru.cyrodor.employee.core.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.cyrodor.employee.core.network.PathHelper
import ru.cyrodor.employee.core.utilities.helpers.StringHelper
import ru.cyrodor.employee.data.core.service.ApiServer
import ru.cyrodor.employee.domain.currentServer.usecase.CurrentServerUseCase

object ImageLoaderImpl : ImageLoader, KoinComponent {

    private val currentServerUseCase: CurrentServerUseCase by inject()

    /**
     * This is a getter rather than a stored value, so a server change takes effect on the next
     * load.
     */
    private val currentServerMediaUrl: String
        get() = PathHelper.getMediaPath(currentServerUseCase.baseUrl)

    override fun load(
        view: ImageView,
        imageUrl: String,
        options: RequestOptions,
        listeners: List<RequestListener<Drawable>>
    ) {
        val fullUrl = StringHelper.getFullUrl(currentServerMediaUrl, imageUrl)
        val url = LazyHeaders.Builder()

        if(currentServerUseCase.currentApiServer.shouldAddHeaders(fullUrl)) {
            ApiServer.customHeaders.forEach {
                url.addHeader(it.key, it.value)
            }
        }

        listeners.fold(
            Glide.with(view.context)
                .load(GlideUrl(fullUrl, url.build()))
                .apply(options)
        ) { image, listener ->
            image.addListener(listener)
        }
            .into(view)
    }
}
