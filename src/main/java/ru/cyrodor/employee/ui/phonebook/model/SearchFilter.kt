/*
 * Closed set of phonebook search filters, either None or Favorites, which PhonebookSearchData
 * compares with ==.
 */
package ru.cyrodor.employee.ui.phonebook.model

sealed class SearchFilter {
    data object None : SearchFilter()
    data object Favorites : SearchFilter()
}
