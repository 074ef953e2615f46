/*
 * Glide module that swaps Glide's URL-to-stream loading for OkHttp, using the Koin-provided
 * OkHttpClient named "BaseClient", so image requests share that client's set-up.
 */
package ru.cyrodor.employee

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule(), KoinComponent {
  override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    // replace drops the existing GlideUrl-to-InputStream loaders, so only this OkHttp loader
    // serves those requests.
    registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(get<OkHttpClient>(named("BaseClient")))
    )
  }
}
