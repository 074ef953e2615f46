/*
 * Enumerates the profile menu entries; hasSwitchToggle returns true only for CALLER_ID and
 * BIOMETRIC_AUTH, the entries listed in switchToggleItems.
 */
package ru.cyrodor.employee.ui.profile.main.model

enum class ProfileMenuType {
    ORGANIZATIONS, PERSONAL_DATA, CALLER_ID, PIN_CODE,
    PUSH_NOTIFICATIONS, BIOMETRIC_AUTH, ONBOARDING, DEBUG, LOGOUT;

    fun hasSwitchToggle(): Boolean = this in switchToggleItems

    companion object {
        private val switchToggleItems = listOf(CALLER_ID, BIOMETRIC_AUTH)
    }
}
