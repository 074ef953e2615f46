/*
 * Lists the personal-data sections and maps each one to a drawable resource. The icon property
 * delegates to the companion getIcon, whose exhaustive when expression must gain a branch for
 * every new constant.
 */
package ru.cyrodor.employee.ui.profile.personalData.model

import androidx.annotation.DrawableRes
import ru.cyrodor.employee.R

enum class PersonalDataType {

    PHONE,
    EMAIL,
    DOCUMENTS,
    ADDRESS,
    FAMILY;

    @get:DrawableRes
    val icon: Int
        get() = getIcon(this)

    companion object {
        @DrawableRes
        fun getIcon(type: PersonalDataType): Int = when (type) {
            PHONE -> R.drawable.ic_phone
            EMAIL -> R.drawable.ic_mail
            DOCUMENTS -> R.drawable.ic_personal_document
            ADDRESS -> R.drawable.ic_personal_home
            FAMILY -> R.drawable.ic_personal_family
        }
    }
}
