/*
 * Extracts a one-time code from an SMS body.
 */
package ru.cyrodor.employee.core.sms

import android.content.Context
import ru.cyrodor.employee.R

fun parseOTPCode(
    message: String?,
    context: Context,
): String? {
    return if (message == null) {
        null
    }
    else {
        val trigger = context.getString(R.string.sms_code_trigger)
        if (message.contains(trigger, ignoreCase = true)) {
            // Returns the first run of 3 to 8 digits, and only when the trigger text appears in
            // the message in any letter case. For example, "code 1234567890" gives "12345678".
            val regex = Regex(pattern = "[0-9]{3,8}")
            regex.find(message)?.value
        }
        else {
            null
        } // No trigger.
    }
}
