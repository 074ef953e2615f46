/*
 * Holds one document menu entry's display resources, type and flags; onClick receives a Fragment
 * and does nothing by default.
 */
package ru.cyrodor.employee.ui.documentMenu.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

data class DocumentMenuButton(
    @param:StringRes val titleRes: Int,
    @param:DrawableRes val iconRes: Int,
    val type: DocumentMenuButtonType,
    val isAvailable: Boolean = true,
    val hasNotification: Boolean = false,
    val onClick: (Fragment) -> Unit = { }
)
