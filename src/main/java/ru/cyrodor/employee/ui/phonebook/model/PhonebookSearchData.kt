/*
 * Pairs an optional phonebook search query with a filter; both default to no query and
 * SearchFilter.None.
 */
package ru.cyrodor.employee.ui.phonebook.model

data class PhonebookSearchData(
    val query: String? = null,
    val filter: SearchFilter = SearchFilter.None,
) {
    fun isSearchFavorites(): Boolean {
        return filter == SearchFilter.Favorites
    }
}
