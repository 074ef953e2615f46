/*
 * List header variants: a default header with an optional name, or a search header with a count.
 */
package ru.cyrodor.employee.ui.phonebook.section.viewModel

sealed class ListHeader {
  data class Default(val name: String? = null) : ListHeader()
  data class Search(val count: Int) : ListHeader()
}
