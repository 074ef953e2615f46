/*
 * Describes one row of the profile menu and turns its resource ids into display values for a given
 * Context. Titles and extra info can come from a string resource or a raw string, and the resource
 * wins. Both are returned as spannables colored from a color resource. Icons are picked by
 * ProfileMenuIconDirection and tinted when a tint is set.
 */
package ru.cyrodor.employee.ui.profile.main.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat

data class ProfileMenuItem(
    val type: ProfileMenuType,
    val title: String = "",
    val titleId: Int? = null,
    @ColorRes val textColorResId: Int = R.color.sub_black_text,
    val additionalInfo: String? = null,
    val additionalInfoId: Int? = null,
    @ColorRes val additionalInfoColorResId: Int = R.color.form_helper_text,
    @DrawableRes val leftIconResId: Int?,
    @ColorRes val leftIconTint: Int? = null,
    @DrawableRes val rightIconResId: Int? = null,
    @ColorRes val rightIconTint: Int? = null,
    val isVisible: Boolean = true,
    val isSwitchChecked: Boolean? = null
) {
    /**
     * Uses titleId when it is set, else the raw title, which defaults to empty. The
     * SPAN_EXCLUSIVE_INCLUSIVE flag allows the zero-length span that an empty title gives.
     */
    fun getTitle(context: Context): CharSequence {
        return getTextColored(
            SpannableString(titleId?.let { context.getString(it) } ?: title),
            context.getColorCompat(textColorResId)
        )
    }

    /**
     * Returns null only when both additionalInfoId and additionalInfo are null. When both are set,
     * the resource is used and additionalInfo is ignored.
     */
    fun getAdditionalText(context: Context): CharSequence? {
        return additionalInfoId?.let {
            getTextColored(
                SpannableString(context.getString(it)),
                context.getColorCompat(additionalInfoColorResId)
            )
        } ?: additionalInfo?.let {
            getTextColored(
                SpannableString(it),
                context.getColorCompat(additionalInfoColorResId)
            )
        }
    }

    fun getIcon(direction: ProfileMenuIconDirection, context: Context): Drawable? {
        val (iconId, colorId) = when (direction) {
            ProfileMenuIconDirection.LEFT -> leftIconResId to leftIconTint
            ProfileMenuIconDirection.RIGHT -> rightIconResId to rightIconTint
        }
        val icon = iconId?.let { context.getDrawableCompat(it) }
        // The tint is applied only when both a tint resource and a drawable exist. A tint with no
        // icon returns null, and an icon with no tint is returned untinted.
        colorId?.let { context.getColorCompat(it) }?.let { color -> icon?.setTint(color) }
        return icon
    }

    // Colors the whole text with the given color
    private fun getTextColored(text: SpannableString, @ColorInt color: Int): CharSequence {
        text.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return text
    }

}
