/*
 * A stateless singleton UiEffect that carries no data, only its identity.
 */
package ru.cyrodor.employee.ui.login.viewModels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

object CloseLoginFragment : UiEffect
