/*
 * Bound function value that forwards a phone String to LoginEmployeeViewModel.validatePhone and
 * returns its ValidString.
 */
package ru.cyrodor.employee.ui.login.fragments

import kotlin.jvm.internal.FunctionReferenceImpl

import ru.cyrodor.employee.ui.login.models.ValidString
import ru.cyrodor.employee.ui.login.viewModels.LoginEmployeeViewModel

/**
 * Arity 1 matches the single String parameter named in the JVM signature.
 */
private class PhoneValidatorReference(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        LoginEmployeeViewModel::class.java,
        "validatePhone",
        "validatePhone(Ljava/lang/String;)Lru/cyrodor/employee/ui/login/models/ValidString;",
        0,
    ),
    Function1<String, ValidString> {
    /**
     * Casting the receiver throws ClassCastException unless it is a LoginEmployeeViewModel.
     */
    override fun invoke(value: String) = (receiver as LoginEmployeeViewModel).validatePhone(value)
}
