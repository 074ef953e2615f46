/*
 * A data-free singleton event that navigateToPin emits on the navigation flow.
 */
package ru.cyrodor.employee.domain.pincode

object ToPinCodeInput
