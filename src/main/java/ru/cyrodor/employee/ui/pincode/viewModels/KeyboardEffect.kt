/*
 * Closed set of two payload-free keyboard commands: open and close.
 */
package ru.cyrodor.employee.ui.pincode.viewModels

sealed class KeyboardEffect {
    data object Open : KeyboardEffect()
    data object Close : KeyboardEffect()
}
