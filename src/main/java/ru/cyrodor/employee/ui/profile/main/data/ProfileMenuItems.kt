/*
 * Builds the ordered list of rows for the profile menu, deciding which optional rows appear from
 * the device API level and a remote config flag. Each call returns a new list, and rows are
 * appended in the order they should be displayed.
 */
package ru.cyrodor.employee.ui.profile.main.data

import android.os.Build
import android.os.Build.VERSION.SDK_INT

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.ui.profile.main.model.ProfileMenuItem
import ru.cyrodor.employee.ui.profile.main.model.ProfileMenuType

fun getMenuItems(remoteConfig: RemoteConfig): List<ProfileMenuItem> {

    // Six rows are always added and two are optional, so the result holds six to eight entries.
    val menuItems = mutableListOf<ProfileMenuItem>()

    menuItems += ProfileMenuItem(
        type = ProfileMenuType.ORGANIZATIONS,
        titleId = R.string.profile_my_organizations,
        leftIconResId = R.drawable.ic_profile_organization,
        rightIconResId = R.drawable.ic_arrow_right
    )

    menuItems += ProfileMenuItem(
        type = ProfileMenuType.PERSONAL_DATA,
        titleId = R.string.profile_personal_data,
        leftIconResId = R.drawable.ic_profile_personal_data,
        rightIconResId = R.drawable.ic_arrow_right
    )

    // The caller ID row needs both API 29 (Q) or higher and the phonebook flag. For example, on
    // API 28 with the flag on, the row is still left out.
    if (SDK_INT >= Build.VERSION_CODES.Q && remoteConfig.isPhonebookEnabled) {
        // The switch starts unchecked here, so the real state has to be applied elsewhere before
        // the row is shown.
        menuItems += ProfileMenuItem(
            type = ProfileMenuType.CALLER_ID,
            titleId = R.string.phonebook_caller_id,
            leftIconResId = R.drawable.ic_profile_callerid,
            isSwitchChecked = false
        )
    }

    menuItems += ProfileMenuItem(
        type = ProfileMenuType.PIN_CODE,
        titleId = R.string.profile_change_pin_code,
        leftIconResId = R.drawable.ic_lock_locked
    )

    menuItems += ProfileMenuItem(
        type = ProfileMenuType.PUSH_NOTIFICATIONS,
        titleId = R.string.profile_push_enable,
        additionalInfoId = R.string.profile_push_go_to_settings,
        leftIconResId = R.drawable.ic_profile_push,
        rightIconResId = R.drawable.ic_arrow_right
    )

    // The biometric row appears only from API 23 (M). On API 22 with the phonebook flag off, the
    // list ends up with six rows.
    if (SDK_INT >= Build.VERSION_CODES.M) {
        menuItems += ProfileMenuItem(
            type = ProfileMenuType.BIOMETRIC_AUTH,
            titleId = R.string.profile_biometric_auth,
            leftIconResId = R.drawable.ic_profile_biometry,
            isSwitchChecked = false
        )
    }

    menuItems += ProfileMenuItem(
        type = ProfileMenuType.ONBOARDING,
        titleId = R.string.profile_onboarding,
        leftIconResId = R.drawable.ic_profile_onboarding
    )

    // Logout is appended last so it sits at the bottom of the menu, and it alone overrides the
    // text colour.
    menuItems += ProfileMenuItem(
        type = ProfileMenuType.LOGOUT,
        titleId = R.string.profile_logout,
        leftIconResId = R.drawable.ic_profile_logout,
        textColorResId = R.color.loyal_red
    )

    return menuItems
}
