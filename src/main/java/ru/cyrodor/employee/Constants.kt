package ru.cyrodor.employee

import android.content.Context

object Constants {
  fun getAppMarketPath(context: Context): String =
          "market://details?id=" + context.packageName

  /**
   * The same listing as a web URL.
   */
  fun getWebMarketPath(context: Context): String =
          "https://play.google.com/store/apps/details?id=" + context.packageName
}
