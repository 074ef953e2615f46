/*
 * Sealed set of row kinds for the personal-data list. isLastItem sits outside the constructors, so
 * it is mutable, is ignored by equals and hashCode, and resets to false on copy.
 */
package ru.cyrodor.employee.ui.profile.personalData.model

sealed class PersonalDataListItem {

    var isLastItem = false

    data class Empty(
        val iconResId: Int
    ) : PersonalDataListItem()

    data class KeyValue(
        val title: String,
        val value: String?,
        val iconResId: Int? = null
    ) : PersonalDataListItem()

    data class ValueList(
        val list: List<String>
    ) : PersonalDataListItem()

    data class Editable(
        val title: String,
        val iconResId: Int? = null
    ) : PersonalDataListItem()
}
