/*
 * Turns a raw phone string into display text: an eleven-character number starting with 7 gets a
 * plus prefix, and the result is made non-line-breakable.
 */
package ru.cyrodor.employee.ui.login.utils

import ru.cyrodor.employee.core.utilities.formatPhoneNum
import ru.cyrodor.employee.core.utilities.makeNonLineBreakable

object AuthPhoneNumUtils {

    fun getFormattedPhoneNum(phone: String): String {
        val phoneStr = phone.formatPhoneNum().let { phoneNum ->
            if (phone.startsWith("7") && isValidLength(phone)) "+$phoneNum" else phoneNum
        }.makeNonLineBreakable()
        return phoneStr
    }

    fun isValidLength(phone: String) = phone.length == 11

}
