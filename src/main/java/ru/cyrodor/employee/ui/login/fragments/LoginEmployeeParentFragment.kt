/*
 * Returns the same stored fragment on every call, as a no-argument function.
 */
package ru.cyrodor.employee.ui.login.fragments

import androidx.fragment.app.Fragment

internal class LoginEmployeeParentFragment<T : Fragment>(private val parent: T) :
    kotlin.Function0<T> {

    override fun invoke(): T {
        return parent
    }

}
