/*
 * Identifies which of the four history filters an item edits.
 */
package ru.cyrodor.employee.ui.documents.history.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DocumentFilterType : Parcelable {
    TYPE,
    STATUS,
    START_DATE,
    END_DATE
}
