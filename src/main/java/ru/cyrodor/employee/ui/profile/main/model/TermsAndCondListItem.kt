/*
 * Pairs a string resource id, used as a title, with a URL string.
 */
package ru.cyrodor.employee.ui.profile.main.model

import androidx.annotation.StringRes

data class TermsAndCondListItem(@StringRes val titleId: Int, val url: String)
