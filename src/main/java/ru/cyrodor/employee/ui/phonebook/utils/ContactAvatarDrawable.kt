/*
 * Renders a square avatar bitmap for a contact. It fills the background with a color derived from
 * the name, draws a sphere image offset toward the lower right, and centers up to two initials on
 * top. Callers set the name and the size type first, because getAvatarDrawable reads the stored
 * text and type fields. Each call builds a new bitmap. AvatarColorProvider supplies the background
 * color, and Type supplies the text size, the icon size and the font.
 */
package ru.cyrodor.employee.ui.phonebook.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.style.getFontRubikLight
import ru.cyrodor.employee.core.style.getFontRubikRegular
import ru.cyrodor.employee.core.utilities.firstCharCapitalize
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.getSp

class ContactAvatarDrawable(private val context: Context) {
  /**
   * Decoded once per instance, then scaled into place on every draw.
   */
  private val loginSphere: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.login_sphere_background, null)
  private val colorsProvider = AvatarColorProvider()

  private val bgPaint = Paint().apply { isAntiAlias = true }
  private val textPaint = TextPaint().apply {
    isAntiAlias = true
    color = context.getColorCompat(R.color.control_bg)
  }

  private var text: String = ""
  /**
   * These defaults apply until setName or setAvatarType is called.
   */
  private var type: Type = Type.Small

  fun getAvatarDrawable(): BitmapDrawable {
    val size = type.iconSize
    val initials = getInitials(text)

    textPaint.textSize = type.textSize
    textPaint.typeface = type.getFont(context)

    bgPaint.color = colorsProvider.strToColor(text)


    val dstRect = Rect(0, 0, size, size)
    val dstBitmap: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(dstBitmap)
    canvas.drawRect(dstRect, bgPaint)

    // The sphere is drawn at full avatar size, shifted right by half and down by 0.65 of the size.
    // For 50 px the rect starts at (25, 32), and the part that falls outside the bitmap is
    // clipped.
    val leftOffset = (size * SPHERE_WIDTH_OFFSET_COEF).toInt()
    val topOffset = (size * SPHERE_HEIGHT_OFFSET_COEF).toInt()

    val secondRect = Rect(leftOffset, topOffset, leftOffset + size, topOffset + size)
    canvas.drawBitmap(loginSphere, null, secondRect, null)

    val textBounds = RectF(dstRect)
    // textBounds is reused: right and bottom first hold the text width and height, and left and
    // top then become the offsets that center that box.
    textBounds.right = textPaint.measureText(initials, 0, initials.length)
    textBounds.bottom = textPaint.descent() - textPaint.ascent()
    textBounds.left += (dstRect.width() - textBounds.right) / 2f
    textBounds.top += (dstRect.height() - textBounds.bottom) / 2f
    // The baseline is top minus ascent, and ascent is negative, so the glyph box starts at the
    // centered top.
    canvas.drawText(initials, textBounds.left, textBounds.top - textPaint.ascent(), textPaint)

    return BitmapDrawable(context.resources, dstBitmap)
  }

  /**
   * Takes the first char of each space-separated word, passes it through firstCharCapitalize and
   * keeps the first two; for example, "Anna Maria Petrova" gives "AM". Empty words from repeated
   * spaces add nothing.
   */
  private fun getInitials(name: String) =
    name.split(" ")
      .joinToString(separator = "") { it.firstOrNull()?.toString()?.firstCharCapitalize() ?: "" }
      .take(MAX_INITIALS_COUNT)

  fun setAvatarType(typeValue: Type) {
    type = typeValue
  }

  fun setName(name: String?) {
    // Null maps to an empty text, which produces no initials.
    text = name ?: ""
  }

  enum class Type(val textSize: Float, val iconSize: Int) {
    Small(getSp(21), getDp(50).toInt()),
    Big(getSp(40), getDp(100).toInt())
    ;

    fun getFont(context: Context): Typeface {
      return when (this) {
        Small -> context.getFontRubikRegular() ?: Typeface.DEFAULT
        Big -> context.getFontRubikLight() ?: Typeface.DEFAULT
      }
    }
  }

  companion object {
    private const val SPHERE_WIDTH_OFFSET_COEF = 0.5
    private const val SPHERE_HEIGHT_OFFSET_COEF = 0.65

    private const val MAX_INITIALS_COUNT = 2
  }
}
