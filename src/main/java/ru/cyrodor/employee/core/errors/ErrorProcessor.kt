/*
 * Turns each error variant into a message string and passes it, with the original error, to a
 * notification display. Plain and server text is shown as it is, resource errors are resolved
 * through Android resources (optionally formatted with one argument), and cancellations and
 * service errors produce nothing. Every shown message goes through showMessage, and no caller here
 * passes it an action.
 */
package ru.cyrodor.employee.core.errors

import android.content.res.Resources
import java.util.concurrent.CancellationException

class ErrorProcessor(
    private val resources: Resources,
    private val notificationDisplay: NotificationDisplay
) {
    fun process(errorManagerError: ErrorManagerError) {
        when (errorManagerError) {
            is ErrorManagerError.StringError -> {
                showError(errorManagerError.message, errorManagerError)
            }
            is ErrorManagerError.ThrowableError -> {
                // Coroutine cancellation is normal control flow, not a failure, so it is dropped
                // silently; kotlinx.coroutines' CancellationException is an alias of this JVM
                // class.
                if (errorManagerError.throwable is CancellationException) return
                // A throwable without a message still produces a notification, with empty text.
                showError(
                    errorManagerError.throwable.localizedMessage ?: "",
                    errorManagerError
                )
            }
            is ErrorManagerError.ResError -> {
                showResError(errorManagerError.stringId, errorManagerError)
            }
            is ErrorManagerError.ResErrorWithParam -> {
                showResErrorWithParam(
                    errorManagerError.stringId,
                    errorManagerError.param,
                   errorManagerError
                )
            }
            is ErrorManagerError.ServerError -> {
                when(errorManagerError) {
                    is ErrorManagerError.ServerError.ServerStringError -> {
                       showError(errorManagerError.error, errorManagerError)
                    }
                    is ErrorManagerError.ServerError.ServerResStringError -> {
                        // The response code becomes the format argument, so a resource such as
                        // "Error %s" with code 500 yields "Error 500".
                        showResErrorWithParam(
                            errorManagerError.errorStringId,
                            errorManagerError.responseCodeId.toString(),
                            errorManagerError
                        )
                    }
                    // Service errors are not shown to the user
                    is ErrorManagerError.ServerError.ServerServiceError -> {
                    }
                }
            }
        }
    }

    private fun showError(
        message: String,
        error: ErrorManagerError
    ) = showMessage(message, error)

    private fun showResError(
        stringId: Int,
        error: ErrorManagerError
    ) = showMessage(resources.getString(stringId), error)

    private fun showResErrorWithParam(
        stringId: Int,
        param: Any,
        error: ErrorManagerError
    ) = showMessage(resources.getString(stringId, param), error)

    private fun showMessage(
        message: String,
        error: ErrorManagerError,
        action: (() -> Unit)? = null
    ) = notificationDisplay.showNotification(message, error, action)
}
