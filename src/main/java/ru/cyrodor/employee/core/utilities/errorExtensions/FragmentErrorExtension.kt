/*
 * Fragment helpers for user-facing messages: showError and showMessage both end in a Material
 * alert dialog, while toasts and snackbars appear only when the fragment has an activity or a
 * view.
 */
package ru.cyrodor.employee.core.utilities.errorExtensions

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import ru.cyrodor.employee.R

fun Fragment.showAlertMessage(
    title: String?,
    message: String,
    actionTitle: String? = null,
    action: (() -> Unit)? = null
) {
    // requireContext throws if the fragment is not attached, so call this only while attached.
    val context = requireContext()
    val builder = MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(true)
        .setPositiveButton(actionTitle ?: context.resources.getString(R.string.common_ok)) { dialog, _ ->
            dialog.cancel()
            // The dialog is cancelled first and then the optional action runs; with no action the
            // button just closes it.
            action?.invoke()
        }
    val alert = builder.create()
    alert.show()
}

fun Fragment.showMessage(
    title: String,
    message: String,
    actionTitle: String? = null,
    action: (() -> Unit)? = null
) {
    showAlertMessage(title, message, actionTitle, action)
}

fun Fragment.showError(message: String) = showMessage(resources.getString(R.string.common_error), message)

fun Fragment.showToast(text: String) {
    activity?.let {
        Toast.makeText(it, text, Toast.LENGTH_SHORT).show()
    }
}

fun Fragment.showSnackbarMessage(
    message: String,
    actionText: String? = null,
    action: (() -> Unit)? = null
) {
    // A null view, before the view is created or after it is destroyed, skips the snackbar without
    // error.
    view?.let {
        Snackbar.make(it, message, Snackbar.LENGTH_LONG)
            .setTextMaxLines(4)
            .setAction(actionText ?: resources.getString(R.string.common_ok)) { action?.invoke() }
            .show()
    }
}
