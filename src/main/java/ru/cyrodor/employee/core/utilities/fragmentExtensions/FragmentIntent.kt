/*
 * Builds intents for links, mail, dialing, file viewing and sharing, and store pages, and starts
 * them from a fragment or launcher. Most go through safeStartActivity, which turns a missing
 * handler into a toast instead of a crash.
 */
package ru.cyrodor.employee.core.utilities.fragmentExtensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import ru.cyrodor.employee.Constants
import ru.cyrodor.employee.R

fun Fragment.safeStartActivity(intent: Intent) {
    try {
        // Only ActivityNotFoundException is caught; the toast also needs an attached context.
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        context?.let {
            Toast.makeText(
                it,
                it.getString(R.string.unable_to_start_activity),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

/**
 * The context is passed in because the launcher has no context of its own; a null context skips
 * the toast.
 */
fun <T> ActivityResultLauncher<T>.safeLaunchActivity(intent: T, context: Context?) {
    try {
        launch(intent)
    } catch (e: ActivityNotFoundException) {
        context?.let {
            Toast.makeText(
                it,
                it.getString(R.string.unable_to_start_activity),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

fun ActivityResultLauncher<Intent>.safeLaunchSettings(intent: Intent) {
    try {
        launch(intent)
    } catch (e: ActivityNotFoundException) {
        // Falls back to the general settings screen; if that launch also fails, the exception is
        // not caught here.
        launch(Intent(Settings.ACTION_SETTINGS))
    }
}

/**
 * Запустить активность для открытия ссылки в браузере
 */
fun Fragment.startOpenLinkIntent(url: String) = safeStartActivity(
    Intent(
        Intent.ACTION_VIEW,
        Uri.parse(url)
    )
)

/**
 * Запустить активность для отправки письма
 */
fun Fragment.startOpenEmailIntent(email: String) {
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    // The mailto: data limits handlers to mail apps; the address goes in EXTRA_EMAIL as an array.
    emailIntent.data = Uri.parse("mailto:")

    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

    safeStartActivity(emailIntent)
}

/**
 * Запустить активность для открытия приложения для телефонных звонков
 */
fun Fragment.startOpenPhoneIntent(phoneNum: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    // Trims surrounding whitespace, so " 123 " becomes tel:123.
    intent.data = Uri.parse("tel:${phoneNum.trim()}")
    safeStartActivity(intent)
}

/**
 * Запустить активность для открытия приложения для просмотра файла
 */
fun Fragment.startFileViewIntent(uri: Uri, mimeType: String? = null) {
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        setDataAndType(uri, mimeType ?: "*/*")
        // Grants the receiving app read access to the uri; a null mimeType becomes the wildcard
        // type.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    safeStartActivity(intent)
}

/**
 * Запустить активность для открытия приложения для шаринга файла
 */
fun Fragment.startFileShareIntent(uri: Uri, mimeType: String? = null) {
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = mimeType ?: "*/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    val shareChooser = Intent.createChooser(intent, "Send file")
    safeStartActivity(shareChooser)
}

/**
 * Перейти в магазин на страницу приложения
 */
fun Fragment.goToAppUpdate() {
    // Returns without action when the fragment has no context.
    val context = this.context ?: return
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(Constants.getAppMarketPath(context))
            )
        )
    } catch (e: Exception) {
        // Any failure opening the store path falls back to the web path, whose own failure is not
        // caught.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(Constants.getWebMarketPath(context))
            )
        )
    }
}
