/*
 * Opens a url in an app that handles ACTION_VIEW; any exception, such as no handler, shows an
 * error dialog instead.
 */
package ru.cyrodor.employee.core.utilities.fragmentExtensions

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.errorExtensions.showError

fun Fragment.openLink(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        showError(resources.getString(R.string.error_open_link))
    }
}
