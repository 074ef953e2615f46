/*
 * Holds the display data for one phonebook contact and turns its departments into text. The
 * secondary constructor copies the employee's own fields and takes phones and departments from
 * separate lists. getFormattedString builds a styled string where each department name is a
 * touchable span that reports that department's id. getDepartmentsDisplay gives the same names as
 * plain joined text.
 */
package ru.cyrodor.employee.ui.phonebook.contact.model

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import java.io.IOException
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookPhone
import ru.cyrodor.employee.data.phonebook.models.DepartmentNameWithId

data class ContactInfo(
    val name: String,
    val jobPosition: String?,
    val email: String?,
    val phones: List<PhonebookPhone>,
    val departmentNames: List<DepartmentNameWithId>,
    val address: String?,
    val imageUrl: String?,
    val isFavorite: Boolean
) {
    constructor(
        contact: PhonebookEmployee,
        phones: List<PhonebookPhone>,
        departments: List<DepartmentNameWithId>
    ) : this(
        contact.name,
        contact.jobPosition,
        contact.email,
        phones,
        departments,
        contact.address,
        contact.imageUrl,
        contact.isFavorite
    )

    @Throws(IOException::class)
    fun getFormattedString(context: Context, onClickAction: (Long) -> Unit): SpannedString {
        val spannableStringBuilder = SpannableStringBuilder()
        // Each span's start is the length read before the append, and its end is the length
        // returned by the append. Kotlin evaluates arguments left to right, so the span covers
        // exactly the new text. An empty list gives an empty string.
        for ((index, item) in departmentNames.withIndex()) {
            // For names A and B the text becomes "A\n", then an 8dp-sized "\n", then "B", which
            // leaves a short gap between lines.
            if (index != 0) {
                // Small-sized line break to add spacing between departments
                spannableStringBuilder.setSpan(
                    AbsoluteSizeSpan((8).getDp().toInt()),
                    spannableStringBuilder.length,
                    spannableStringBuilder.append('\n').length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            spannableStringBuilder.setSpan(
                TextHelper.getTouchableSpan(
                    context,
                    R.color.sub_black_text
                ) {
                    // The lambda captures this iteration's item, so each span reports its own
                    // department id.
                    onClickAction.invoke(item.id)
                },
                spannableStringBuilder.length,
                spannableStringBuilder.append(item.name).length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            if (index != departmentNames.lastIndex) {
                spannableStringBuilder.append('\n')
            }
        }
        return SpannedString(spannableStringBuilder)
    }

    /**
     * This is a span-free form with one name per line by default.
     */
    fun getDepartmentsDisplay(separator: String = "\n") = departmentNames.joinToString(separator) { it.name }
}
