/*
 * One chip's data: label, ChipType, optional icon, clickable flag and optional click callback.
 */
package ru.cyrodor.employee.ui.core.models

import androidx.annotation.DrawableRes

data class GenericListItemChipModel(
    val name: String,
    val type: ChipType,
    @DrawableRes val iconResId: Int? = null,
    val isClickable: Boolean = false,
    val onClickAction: (()-> Unit)? = null,
)
