/*
 * Integer style codes for setType and button_type; 0 is the main style.
 */
@file:JvmName("ActionButtonKt")

package ru.cyrodor.employee.ui.core.views

const val ACTION_BUTTON_TYPE_MAIN = 0
const val ACTION_BUTTON_TYPE_OUTLINE = 1
const val ACTION_BUTTON_TYPE_NEGATIVE = 2
const val ACTION_BUTTON_TYPE_OUTLINE_NEGATIVE = 3
