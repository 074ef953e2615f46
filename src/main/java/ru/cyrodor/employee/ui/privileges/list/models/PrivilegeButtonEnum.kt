/*
 * Records which button on a privilege item opened the details screen.
 */
package ru.cyrodor.employee.ui.privileges.list.models

enum class PrivilegeButtonEnum {
	HOW_TO_GET,
	CONDITIONS,
}
