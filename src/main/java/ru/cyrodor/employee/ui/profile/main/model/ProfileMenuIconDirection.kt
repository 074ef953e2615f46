/*
 * Selects which icon slot, left or right, ProfileMenuItem.getIcon reads.
 */
package ru.cyrodor.employee.ui.profile.main.model

enum class ProfileMenuIconDirection {
    LEFT,
    RIGHT
}
