/*
 * A stateless UI effect; being a data object, it has one instance.
 */
package ru.cyrodor.employee.ui.pincode.viewModels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

data object PinCodeSuccess: UiEffect
