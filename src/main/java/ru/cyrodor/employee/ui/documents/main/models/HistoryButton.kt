/*
 * Menu entry for document history, given the document_menu_history type id to separate it from
 * document entries.
 */
package ru.cyrodor.employee.ui.documents.main.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.cyrodor.employee.R

data class HistoryButton(
  @StringRes val titleId: Int,
  @DrawableRes val imageId: Int
) : DocumentsMenuButton(R.id.document_menu_history)
