/*
 * Fragment extensions that hide or reveal the host activity's status and navigation bars through a
 * compat insets controller; both quietly do nothing when the fragment has no activity.
 */
package ru.cyrodor.employee.core.utilities.fragmentExtensions

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

fun Fragment.hideSystemUi() {
    val window = activity?.window ?: return
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    controller.hide(WindowInsetsCompat.Type.systemBars())
    // Swiping an edge brings the hidden bars back only for a while, drawn over the content.
    controller.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

fun Fragment.showSystemUi() {
    val window = activity?.window ?: return
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    controller.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
    controller.show(WindowInsetsCompat.Type.systemBars())
}
