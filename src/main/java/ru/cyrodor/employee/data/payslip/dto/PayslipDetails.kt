/*
 * Moshi-mapped payslip section: an optional title and value, an ordinal, and a list of option
 * rows. Helpers turn the options into an ordered list or into newline-separated display text.
 */
package ru.cyrodor.employee.data.payslip.dto

import android.content.Context

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.cyrodor.employee.core.utilities.firstCharCapitalize

@JsonClass(generateAdapter = true)
data class PayslipDetails(
    @Json(name = "title")
    val title: String?,
    @Json(name = "value")
    val typedValue: TypedValue?,
    @Json(name = "ordinal")
    val ordinal: Int?,
    @Json(name = "options")
    val options: List<PayslipOption>?
) {
    /** Non-empty options ordered by ordinal */
    fun getOptionsFiltered(): List<PayslipOption> {
        // A null list yields an empty result rather than null.
        val options = options ?: return emptyList()
        return options
            .filter { !it.isEmpty }
            .sortedBy { it.ordinal }
    }

    /**
     * Returns an empty string when options is null or empty, even if a title exists. Unlike
     * getOptionsFiltered, it keeps empty options and drops only those whose display string is
     * null. Every appended line, including the last, ends with '\n'.
     */
    fun getDetailedInfoString(context: Context): String {
        return buildString {
            options?.let { options ->
                if (options.isNotEmpty()) {
                    title?.let { title ->
                        title.firstCharCapitalize().let {
                            append(it)
                            append('\n')
                        }

                    }
                    options
                        .sortedBy { it.ordinal }
                        .mapNotNull {
                            it.getDisplayString(context)
                        }
                        .forEach {
                            append(it)
                            append('\n')
                        }
                }
            }
        }
    }

    /**
     * A section counts as untitled only when both title and typedValue are null, so a value alone
     * is enough to give it a title.
     */
    fun isTitleEmpty(): Boolean {
        return (title == null) && (typedValue == null)
    }
}
