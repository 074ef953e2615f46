/*
 * Builds the navigation action from the support screen to the success screen. toSuccessFeedback
 * wraps a message in a NavDirections using the action R.id.to_successFeedback, and its arguments
 * bundle carries the message under the key "message".
 */
package ru.cyrodor.employee.ui.feedback.support.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.R

class SupportFragmentDirections private constructor() {
    private data class ToSuccessFeedback(
        val message: String
    ) : NavDirections {
        override val actionId: Int = R.id.to_successFeedback
        override val arguments: Bundle
                get() {
                    val result = Bundle()
                    result.putString("message", this.message)
                    return result
                }
    }

    companion object {
        fun toSuccessFeedback(message: String): NavDirections =
                ToSuccessFeedback(message)
    }
}
