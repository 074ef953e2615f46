/*
 * Describes one document entry in the documents menu: its icon, title and description resources,
 * the OrderType it opens, and a notification flag.
 */
package ru.cyrodor.employee.ui.documents.main.models

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderType

data class DocumentsButton(
  @DrawableRes val imageResourceId: Int,
  @StringRes val title: Int,
  @StringRes val description: Int,
  val documentType: OrderType,
  val showNotification: Boolean = false
) : DocumentsMenuButton(R.id.document_menu_button) {

  val tag get() = documentType.type

  /**
   * Resolves the title, trims it and lowercases it, for example for text matching.
   */
  fun getTitleText(context: Context) = context.getString(title).trim().lowercase()

}
