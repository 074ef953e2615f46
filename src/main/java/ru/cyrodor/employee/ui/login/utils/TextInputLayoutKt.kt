/*
 * Extension functions that validate a TextInputLayout's text when its field loses focus and turn
 * the layout's error state on or off from the result.
 */
@file:JvmName("TextInputLayoutKt")

package ru.cyrodor.employee.ui.login.utils

import android.view.View

import com.google.android.material.textfield.TextInputLayout

import ru.cyrodor.employee.ui.login.models.ValidString

fun TextInputLayout.showError() {
    // A single space puts the layout into its error state without a readable message; with exactly
    // two children, the second one is hidden.
    error = " "
    if (childCount == 2) getChildAt(1).visibility = View.GONE
    isErrorEnabled = true
}

fun TextInputLayout.validateOnEachUnFocus(validate: (String) -> ValidString) {
    editText?.run {
        setOnFocusChangeListener { _, hasFocus ->
            doOnFocusChange(hasFocus, validate)
        }
    }
}

fun TextInputLayout.doOnFocusChange(hasFocus: Boolean, validate: (String) -> ValidString) {
    if (hasFocus) isErrorEnabled = false
    else {
        validateAndShowErrorIfStringNotValid(validate)
    }
}

fun TextInputLayout.validateAndShowErrorIfStringNotValid(validate: (String) -> ValidString) {
    val validString = validate(getEditTextString())
    if (validString.error != null) {
        showError()
    } else {
        isErrorEnabled = false
    }
}

fun TextInputLayout.getEditTextString () = editText?.text?.toString() ?: ""
