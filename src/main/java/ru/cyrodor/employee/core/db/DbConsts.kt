/*
 * Holds one shared database constant, a page limit fixed at 999.
 */
package ru.cyrodor.employee.core.db

object DbConsts {
    const val pageLimit = 999
}
