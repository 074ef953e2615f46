/*
 * Wraps a one-argument function as a LiveData Observer that passes each changed value straight to
 * it.
 */
package ru.cyrodor.employee.ui.login.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class LoginEmployeeObserverAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }

    override fun equals(other: Any?): Boolean {
        val observer = other as? Observer<*>
        val functionAdapter = other as? FunctionAdapter
        // Equal only to another object that is both an Observer and a FunctionAdapter with the
        // same delegate, which keeps this consistent with hashCode hashing that delegate.
        return observer != null && functionAdapter != null && functionDelegate == functionAdapter.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override val functionDelegate: kotlin.Function<*>
        get() = function
}
