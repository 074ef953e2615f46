/*
 * Pairs a push token, which may be absent, with a flag saying whether it was already sent.
 */
package ru.cyrodor.employee.domain.push

data class PushTokenData(
    val token: String?,
    val isSent: Boolean
)
