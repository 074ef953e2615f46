/*
 * Reads an image from a content Uri on the given dispatcher, halves its decoded dimensions once
 * the source reaches 1 MiB, and re-encodes it as JPEG into an in-memory okio Buffer.
 */
package ru.cyrodor.employee.ui.feedback.core.utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import ru.cyrodor.employee.core.utilities.sdkExtensions.getSize

class ImageCompressHelper {

    /**
     * Вовзращает изображение, но если рзмер изображения больше 1мб, то сжимает в 2 раза
     */
    suspend fun getCompressedImageBuffer(
        uri: Uri,
        contentResolver: ContentResolver,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ) = withContext(dispatcher) {
        val bufferedSink = Buffer()
        // A 1.5 MiB file gives 1.5, so inSampleSize 2 decodes a 4000x3000 image at 2000x1500; a
        // 900 KiB file gives about 0.88 and keeps full size.
        val size = uri.getSize(contentResolver) / MAX_UPLOAD_BYTE_SIZE.toDouble()
        val opt = BitmapFactory.Options()
        opt.inSampleSize = if (size >= 1) 2 else 1
        opt.inJustDecodeBounds = false
        // If the stream cannot be opened or decoding yields null, the still-empty buffer is
        // returned.
        val bitmap =
            contentResolver.openInputStream(uri)
                ?.use { BitmapFactory.decodeStream(it, null, opt) }
                ?: return@withContext bufferedSink
        bitmap.compress(
            /* format = */
            Bitmap.CompressFormat.JPEG,
            /* quality = */
            QUALITY,
            /* stream = */
            bufferedSink.outputStream()
        )
        bufferedSink
    }

    companion object {
        private const val QUALITY = 75
        private const val MAX_UPLOAD_BYTE_SIZE = 1024 * 1024
    }

}
