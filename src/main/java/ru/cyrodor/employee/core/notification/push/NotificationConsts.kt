/*
 * Channel ids for caller-ID notifications, each built from the shared APP prefix.
 */
package ru.cyrodor.employee.core.notification.push

private const val APP = "TatEmployee"

const val CALLER_ID_CHANNEL = "${APP}_CALLERID"

const val CALLER_ID_SERVICE_CHANNEL = "${APP}_CALLERID_SERVICE"
