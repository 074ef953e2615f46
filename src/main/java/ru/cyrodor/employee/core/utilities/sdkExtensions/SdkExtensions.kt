package ru.cyrodor.employee.core.utilities.sdkExtensions

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.View
import android.webkit.MimeTypeMap
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import java.io.File

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@JvmName("getColorCompatOf")
@ColorInt
fun getColorCompat(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)

fun Context.getColorStateListCompat(@ColorRes id: Int): ColorStateList? =
    AppCompatResources.getColorStateList(this, id)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? =
    AppCompatResources.getDrawable(this, id)

@JvmName("getDrawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableCompat(id)

/**
 * Display name of a content uri; null when the provider does not give one.
 */
fun Uri.getFilename(context: Context): String? =
    context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }

/**
 * Size in bytes of a content uri; 0 when the provider does not give it.
 */
fun Uri.getSize(contentResolver: ContentResolver): Long =
    contentResolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)
        ?.use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else 0L }
        ?: 0L

/**
 * MIME type by the file's extension; null for an unknown or missing extension.
 */
fun File.getMimeType(): String? =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())

/**
 * A content uri for sharing the file with other apps through the manifest's FileProvider; null
 * when the file lies outside the provider's paths.
 */
fun File.getFileProviderUri(context: Context): Uri? =
    try {
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", this)
    } catch (e: IllegalArgumentException) {
        null
    }

fun View.getViewType(parent: RecyclerView): Int =
    parent.getChildViewHolder(this)?.itemViewType ?: RecyclerView.INVALID_TYPE

fun View.isLastItem(parent: RecyclerView, state: RecyclerView.State): Boolean =
    parent.getChildAdapterPosition(this) == state.itemCount - 1

fun Context.drawOverOtherAppsEnabled(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)

/**
 * The system screen where the user lets the app draw over other apps; null before API 23, where
 * no such permission exists.
 */
fun Context.createOverlayPermissionIntent(): Intent? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
    } else {
        null
    }
