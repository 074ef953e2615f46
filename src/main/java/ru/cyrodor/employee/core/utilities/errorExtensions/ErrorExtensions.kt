/*
 * Classifies ErrorManagerError values; only a ServerError can match either check, and any other
 * subtype yields false.
 */
package ru.cyrodor.employee.core.utilities.errorExtensions

import java.net.HttpURLConnection
import ru.cyrodor.employee.core.errors.AlfaCabinetError
import ru.cyrodor.employee.core.errors.ErrorManagerError

/**
 * A ServerError with code 401, 403 or 404 counts as an auth error.
 */
private val authResponseCodes = listOf(
    HttpURLConnection.HTTP_UNAUTHORIZED,
    HttpURLConnection.HTTP_FORBIDDEN,
    HttpURLConnection.HTTP_NOT_FOUND
)

fun ErrorManagerError.isAuthError(): Boolean {
    if (this is ErrorManagerError.ServerError) {
        return this.responseCode in authResponseCodes
    }
    return false
}

fun ErrorManagerError.isCabinetError(): Boolean = when (this) {
    is ErrorManagerError.ServerError -> this.extra is AlfaCabinetError
    else -> false
}
