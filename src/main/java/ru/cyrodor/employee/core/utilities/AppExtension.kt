/*
 * Checks whether code runs in the app's main process by comparing the current process name with
 * the package name.
 */
package ru.cyrodor.employee.core.utilities

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build

fun Application.isMainProcess(): Boolean = appProcessName() == "ru.cyrodor.employee"

@SuppressLint("PrivateApi")
private fun Application.appProcessName(): String =
    if (Build.VERSION.SDK_INT >= 28) {
        Application.getProcessName()
    } else {
        // Before API 28 reflection reads the name; if that fails, the fallback makes isMainProcess
        // return true.
        runCatching {
            Class
                .forName("android.app.ActivityThread")
                .getDeclaredMethod("currentProcessName")
                .invoke(null) as String
        }.getOrElse { "ru.cyrodor.employee" }
    }
