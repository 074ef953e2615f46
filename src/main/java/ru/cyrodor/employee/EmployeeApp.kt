package ru.cyrodor.employee

import android.content.Intent
import android.net.Uri
import ru.cyrodor.employee.ui.main.MainActivity

/**
 * NEW_TASK is required because this starts an activity from the application context, not from an
 * activity.
 */
internal fun EmployeeApp.openLaunchUrl(uri: Uri) {
  // No component is set, so the system chooses any app that handles the uri.
  val intent = Intent().apply {
    action = Intent.ACTION_VIEW
    data = uri
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
  }
  startActivity(intent)
}

internal fun EmployeeApp.startMainActivityWithDeeplink(deeplinkUri: Uri) {
  val intent = Intent(this, MainActivity::class.java).apply {
    action = Intent.ACTION_VIEW
    data = deeplinkUri
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
  }
  startActivity(intent)
}

/**
 * REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
 */
internal fun EmployeeApp.startMainActivityDefault() {
  val intent = Intent(this, MainActivity::class.java).apply {
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
  }
  startActivity(intent)
}
