/*
 * One-off UI effect carrying the guid of an order.
 */
package ru.cyrodor.employee.ui.privileges.order.model

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

data class NavigateToOrderInfo(val guid: String) : UiEffect
