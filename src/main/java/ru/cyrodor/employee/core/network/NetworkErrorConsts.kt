/*
 * Holds the HTTP status codes and server error strings that the network layer compares responses
 * against.
 */
package ru.cyrodor.employee.core.network

object NetworkErrorConsts {

    const val UNAUTHORISED_ERR_CODE = 401
    const val RESTRICTED_ACCESS_ERR_CODE = 403
    const val NOT_FOUND_ERR_CODE = 404
    const val APP_UPDATE_ERR_CODE = 410
    const val REQ_ENTITY_TOO_LARGE_ERR_CODE = 413

    const val RESTRICTED_ACCESS_MESSAGE = "UNVERIFIED_USER"

    const val ALFA_CABINET_NOT_FOUND = "ALFA_CABINET_NOT_FOUND"
}
