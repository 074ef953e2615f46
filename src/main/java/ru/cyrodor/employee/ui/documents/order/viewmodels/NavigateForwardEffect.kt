/*
 * One-time navigation effects; DocumentInfo carries the document guid.
 */
package ru.cyrodor.employee.ui.documents.order.viewmodels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

sealed class NavigateForwardEffect : UiEffect {

    class DocumentInfo(val guid: String) : NavigateForwardEffect()

}
