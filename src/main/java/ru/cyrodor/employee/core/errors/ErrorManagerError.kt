/*
 * Models the errors the app can report: plain text, throwables, string resources with or without a
 * parameter, and server failures carrying a code and optional extra data. getErrorString turns any
 * of them into display text, using the Context only for resource lookups.
 */
package ru.cyrodor.employee.core.errors

import android.content.Context
import androidx.annotation.StringRes

sealed class ErrorManagerError {
    data class StringError(val message: String) : ErrorManagerError()
    data class ThrowableError(val throwable: Throwable) : ErrorManagerError()
    data class ResError(@StringRes val stringId: Int) : ErrorManagerError()

    data class ResErrorWithParam(
        @StringRes val stringId: Int,
        val param: String,
    ) : ErrorManagerError()

    /**
     * Each subclass passes its responseCodeId, a string resource id, to responseCode.
     */
    sealed class ServerError(val responseCode: Int, val extra: ServerErrorExtra?) :
        ErrorManagerError() {
        data class ServerResStringError(
            @StringRes val errorStringId: Int,
            @StringRes val responseCodeId: Int,
            val extraData: ServerErrorExtra? = null
        ) : ServerError(responseCodeId, extraData)

        data class ServerServiceError(
            val error: String?,
            @StringRes val responseCodeId: Int,
            val extraData: ServerErrorExtra? = null
        ) : ServerError(responseCodeId, extraData)

        data class ServerStringError(
            val error: String,
            @StringRes val responseCodeId: Int,
            val extraData: ServerErrorExtra? = null
        ) : ServerError(responseCodeId, extraData)
    }

    /**
     * The when covers the whole sealed hierarchy, so a new subclass will not compile until it has
     * a branch. ThrowableError can give null when the throwable has no message. Server branches
     * append the numeric resource id, not its text.
     */
    fun getErrorString(context: Context) = when (this) {
        is StringError -> message
        is ThrowableError -> throwable.localizedMessage
        is ResError -> context.getString(stringId)
        is ResErrorWithParam -> context.getString(stringId, param)
        is ServerError.ServerStringError -> "$error, code = $responseCodeId"
        is ServerError.ServerServiceError -> "$error, code = $responseCodeId"
        is ServerError.ServerResStringError -> "${context.getString(errorStringId)}, code = $responseCodeId"
    }
}
