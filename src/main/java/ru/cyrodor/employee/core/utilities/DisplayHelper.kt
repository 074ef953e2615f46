/*
 * Measures the screen in pixels and returns it as a ScreenSize; on API 30 and later the system bar
 * insets are subtracted, while older versions report the display metrics as they are.
 */
package ru.cyrodor.employee.core.utilities

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager

class DisplayHelper {

    fun getScreenSize(context: Context): ScreenSize {
        val windowService = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val screenRect = windowService.currentWindowMetrics.bounds
            val insets =
                windowService
                    .currentWindowMetrics
                    .windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            // Insets are summed per axis, e.g. a 1080x2400 window with no side bars, a 63 top and
            // a 126 bottom bar gives 1080x2211.
            val safeRight = with(insets) { right + left }
            val safeBottom = with(insets) { top + bottom }
            return ScreenSize(
                width = screenRect.width() - safeRight,
                height = screenRect.height() - safeBottom,
            )
        } else {
            val displayMetrics = DisplayMetrics()
            windowService.defaultDisplay.getMetrics(displayMetrics)
            return ScreenSize(
                width = displayMetrics.widthPixels,
                height = displayMetrics.heightPixels,
            )
        }
    }
}
