/*
 * A progress step exposing an integer position and a resId.
 */
package ru.cyrodor.employee.data.core

interface ProgressStatus {
    val position: Int
    val resId: Int
}
