/*
 * Draws text as a square QR code bitmap on Dispatchers.Default, away from the caller's thread.
 * ZXing encodes the text into a bit matrix of the given side. Set cells are painted in the content
 * color and the others in the background color.
 */
package ru.cyrodor.employee.ui.card.main.helpers

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QRCodeGenerator {

    suspend fun generateQRCode(
        text: String?,
        side: Int,
        @ColorInt
        bgColor: Int,
        @ColorInt
        contentColor: Int
    ): Bitmap? = withContext(Dispatchers.Default) {
        // Null text gives null without allocating a bitmap.
        if (text == null)
            return@withContext null

        val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)

        try {
            val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
            // A margin of zero lets the code fill the whole side, with no quiet zone drawn around
            // it.
            hints[EncodeHintType.MARGIN] = 0
            val writer = MultiFormatWriter()
            val result =
                writer.encode(text, BarcodeFormat.QR_CODE, side, side, hints)

            // One setPixel call is made per matrix cell, so a side of 500 means 250000 calls.
            for (x in 0 until side) {
                for (y in 0 until side) {
                    bitmap.setPixel(x, y, if (result[x, y]) contentColor else bgColor)
                }
            }
        } catch (_: WriterException) {
            // Encoding failed: the blank bitmap is returned as is
        }

        return@withContext bitmap
    }
}
