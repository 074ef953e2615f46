/*
 * Declares a singleton ServerErrorExtra that server errors can carry as extra data.
 */
package ru.cyrodor.employee.core.errors

object AlfaCabinetError : ServerErrorExtra
