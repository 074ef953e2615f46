/*
 * A selector segment that exposes its title as a string resource id.
 */
package ru.cyrodor.employee.ui.core.models

import androidx.annotation.StringRes

interface SegmentedSelector {
    @get:StringRes
    val titleId: Int
}
