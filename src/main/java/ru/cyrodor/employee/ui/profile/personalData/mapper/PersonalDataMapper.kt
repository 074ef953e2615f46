/*
 * Turns profile DTOs into flat lists of rows for the personal-data screen. Phone and email each
 * give one editable row, or null when the value is blank. Documents, address and family build
 * titled key-value rows with localized titles and drop empty rows through nonNullValuesOf. Address
 * and family may then append a row of marks. setUpItemDecorations runs last on each of these three
 * lists: it puts the section icon on the first key-value row and flags the final row.
 */
package ru.cyrodor.employee.ui.profile.personalData.mapper

import android.content.Context
import java.time.format.DateTimeFormatter
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.formatPhoneNum
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataAddress
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataContact
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataDocument
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataFamily
import ru.cyrodor.employee.ui.profile.personalData.model.PersonalDataListItem
import ru.cyrodor.employee.ui.profile.personalData.model.PersonalDataType

class PersonalDataMapper {

    /**
     * Built with the default locale, so the month name follows it; a start date of 2020-03-05
     * prints as "5 March 2020" under an English locale.
     */
    private val documentDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
    /**
     * The day is unpadded and the month is two digits, so 2020-03-05 prints as "5.03.2020".
     */
    private val birthdateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d.MM.yyyy")

    /**
     * A null, empty or whitespace-only value yields null rather than a row. The icon is set here
     * directly because this single row never goes through setUpItemDecorations.
     */
    fun mapToPhoneUiModel(data: PersonalDataContact): PersonalDataListItem? =
        data.value?.takeIf { it.isNotBlank() }?.let { number ->
            PersonalDataListItem.Editable(
                title = number.formatPhoneNum(),
                iconResId = PersonalDataType.PHONE.icon
            )
        }

    /**
     * Follows the same blank rule as the phone mapper, but the address is shown exactly as stored.
     */
    fun mapToEmailUiModel(data: PersonalDataContact): PersonalDataListItem? =
        data.value?.takeIf { it.isNotBlank() }?.let { email ->
            PersonalDataListItem.Editable(
                title = email,
                iconResId = PersonalDataType.EMAIL.icon
            )
        }

    /**
     * Rows keep this fixed order. When every value is blank, the result is an empty list and
     * setUpItemDecorations leaves it unchanged.
     */
    fun mapToDocUiModel(
        context: Context,
        data: PersonalDataDocument
    ): List<PersonalDataListItem> =
        data.run {
            // A null startDate stays null through the safe call, so that row is filtered out
            // instead of printing a placeholder.
            nonNullValuesOf(
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_docs_series_and_num),
                    getSeriesAndNum()
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_docs_dep_code),
                    departmentCode,
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_docs_start_date),
                    startDate?.format(documentDateFormatter),
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_docs_given_by),
                    givenBy,
                )
            )
        }.setUpItemDecorations(PersonalDataType.DOCUMENTS)

    fun mapToAddressUiModel(
        context: Context,
        data: PersonalDataAddress
    ): List<PersonalDataListItem> =
        data.run {
            nonNullValuesOf(
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_address_type),
                    type
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_address_country),
                    country,
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_address_region),
                    region
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_address_index),
                    index,
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_address_area),
                    area
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_address_town),
                    town
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_address_street),
                    street
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_address_house),
                    house
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_address_korpus),
                    korpus
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_address_flat),
                    flat
                )
            ).apply {
                // The mark is added only when at least one address row survived the filter, so a
                // fully blank address gives an empty list rather than a lone mark. A null
                // isDefault counts as not default.
                if (isNotEmpty() && data.isDefault == true) {
                    val addressMark = listOf(context.getString(R.string.personal_data_address_default))
                    // The mark is appended before decoration, so it becomes the last item and gets
                    // isLastItem. It never gets the icon, because only KeyValue rows are
                    // considered for that.
                    add(PersonalDataListItem.ValueList(addressMark))
                }
            }
        }.setUpItemDecorations(PersonalDataType.ADDRESS)

    fun mapToFamilyUiModel(
        context: Context,
        data: PersonalDataFamily,
    ): List<PersonalDataListItem> =
        data.run {
            // This must be a mutable list so the marks row can be appended after filtering.
            var tags = nonNullValuesOf(
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_family_type),
                    relativeType
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_family_last_name),
                    lastName,
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_family_first_name),
                    firstName
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_family_patronymic),
                    patronymic
                ),
                PersonalDataListItem.KeyValue(
                    context.getString(R.string.personal_data_family_birtdate),
                    birthDate?.format(birthdateFormatter),
                )
            )

            // Each mark is added only when its flag is exactly true, with disabled always listed
            // before dependant.
            val familyMarks = mutableListOf<String>().apply {
                if (isInvalid == true) {
                    add(context.getString(R.string.personal_data_family_disabled))
                }

                if (isDependant == true) {
                    add(context.getString(R.string.personal_data_family_dependant))
                }
            }

            // As with addresses, marks are never shown without at least one surviving key-value
            // row.
            if (tags.isNotEmpty() && familyMarks.isNotEmpty()) {
                tags.add(PersonalDataListItem.ValueList(
                    list = familyMarks
                ))
            }

            tags

        }.setUpItemDecorations(PersonalDataType.FAMILY)


    /**
     * Drops rows whose value is null, empty or whitespace and keeps the input order. The result is
     * typed to the base class so callers can append ValueList rows.
     */
    private fun nonNullValuesOf(
        vararg items: PersonalDataListItem.KeyValue
    ): MutableList<PersonalDataListItem> =
        items.filter { !it.value.isNullOrBlank() }.toMutableList()

    // The first key-value item gets the section icon, the last item is flagged as last.
    private fun MutableList<PersonalDataListItem>.setUpItemDecorations(
        type: PersonalDataType
    ): MutableList<PersonalDataListItem> {
        // indexOfFirst returns -1 when no KeyValue row exists, and takeIf turns that into null so
        // nothing is replaced. For [KeyValue A, KeyValue B, ValueList], A gets the icon and the
        // ValueList gets the last flag.
        indexOfFirst { it is PersonalDataListItem.KeyValue }
            .takeIf { index -> index > -1 }
            ?.let { index ->
                val item = this[index]
                // The element is typed as the base class, so this check is what allows copy to be
                // called.
                if (item is PersonalDataListItem.KeyValue) {
                    // copy rebuilds the row with isLastItem false, since that flag is not a
                    // constructor property. The flag is therefore set after this step, so a single
                    // row that is both first and last keeps it.
                    this[index] = item.copy(iconResId = type.icon)
                }
            }
        // This sets the flag on the existing object in place; an empty list is left untouched.
        lastOrNull()?.isLastItem = true

        return this
    }
}
