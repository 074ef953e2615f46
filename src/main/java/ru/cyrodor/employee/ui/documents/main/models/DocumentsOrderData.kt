/*
 * Holds what an order form for one OrderType shows: title and info resources and its list of
 * inputs.
 */
package ru.cyrodor.employee.ui.documents.main.models

import androidx.annotation.StringRes
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.documents.order.models.Input

data class DocumentsOrderData(
  @StringRes val title: Int,
  @StringRes val titleInfo: Int,
  val inputs: List<Input>,
  val type: OrderType
)
