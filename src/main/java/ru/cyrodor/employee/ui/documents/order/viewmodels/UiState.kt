/*
 * Models the states of the order document screen: idle, loading, a loaded guid, field data with
 * excluded types, or error.
 */
package ru.cyrodor.employee.ui.documents.order.viewmodels

import ru.cyrodor.employee.ui.documents.order.models.DataForFields
import ru.cyrodor.employee.ui.documents.order.models.DataTypes

sealed class UiState {

    data object Init : UiState()

    data object Loading : UiState()

    data class Loaded(val guid: String) : UiState()

    data class Success(val data: DataForFields, val excludeTypes: List<DataTypes>) : UiState()

    data object Error : UiState()

}
