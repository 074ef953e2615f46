/*
 * Type alias for a map from integer keys to validated file values.
 */
package ru.cyrodor.employee.ui.privileges.order.model

typealias ValidValuesMap = Map<Int, ValidFileValue>
