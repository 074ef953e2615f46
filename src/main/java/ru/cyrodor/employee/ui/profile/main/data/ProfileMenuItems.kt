package ru.cyrodor.employee.ui.profile.main.data

import android.os.Build
import android.os.Build.VERSION.SDK_INT

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.ui.profile.main.model.ProfileMenuItem
import ru.cyrodor.employee.ui.profile.main.model.ProfileMenuType

/**
 * Builds the profile menu in display order, so list order is on-screen order. Conditional rows are
 * omitted rather than hidden, so positions of later rows shift with API level and remote config.
 */
fun getMenuItems(remoteConfig: RemoteConfig): List<ProfileMenuItem> {

    val menuItems = mutableListOf<ProfileMenuItem>()

    menuItems += ProfileMenuItem(
        menuType = ProfileMenuType.ORGANIZATIONS,
        title = R.string.profile_my_organizations,
        iconRes = R.drawable.ic_profile_organization,
        iconNextRes = R.drawable.ic_arrow_right
    )

    menuItems += ProfileMenuItem(
        menuType = ProfileMenuType.PERSONAL_DATA,
        title = R.string.profile_personal_data,
        iconRes = R.drawable.ic_profile_personal_data,
        iconNextRes = R.drawable.ic_arrow_right
    )

    // Caller ID needs Android 10 (API 29) or newer and the phonebook flag from remote config. Its
    // switch starts unchecked.
    if (SDK_INT >= Build.VERSION_CODES.Q && remoteConfig.isPhonebookEnabled) {
        menuItems += ProfileMenuItem(
            menuType = ProfileMenuType.CALLER_ID,
            title = R.string.phonebook_caller_id,
            iconRes = R.drawable.ic_profile_callerid,
            switchChecked = false
        )
    }

    menuItems += ProfileMenuItem(
        menuType = ProfileMenuType.PIN_CODE,
        title = R.string.profile_change_pin_code,
        iconRes = R.drawable.ic_lock_locked
    )

    menuItems += ProfileMenuItem(
        menuType = ProfileMenuType.PUSH_NOTIFICATIONS,
        title = R.string.profile_push_enable,
        description = R.string.profile_push_go_to_settings,
        iconRes = R.drawable.ic_profile_push,
        iconNextRes = R.drawable.ic_arrow_right
    )

    // Biometric login needs API 23 or newer. Its switch starts unchecked.
    if (SDK_INT >= Build.VERSION_CODES.M) {
        menuItems += ProfileMenuItem(
            menuType = ProfileMenuType.BIOMETRIC_AUTH,
            title = R.string.profile_biometric_auth,
            iconRes = R.drawable.ic_profile_biometry,
            switchChecked = false
        )
    }

    menuItems += ProfileMenuItem(
        menuType = ProfileMenuType.ONBOARDING,
        title = R.string.profile_onboarding,
        iconRes = R.drawable.ic_profile_onboarding
    )

    // Logout is added last so it stays at the bottom, shown in red.
    menuItems += ProfileMenuItem(
        menuType = ProfileMenuType.LOGOUT,
        title = R.string.profile_logout,
        iconRes = R.drawable.ic_profile_logout,
        textColor = R.color.loyal_red
    )

    return menuItems
}
