package ru.cyrodor.employee.data.signingDocs.dto

import kotlin.math.abs
import ru.cyrodor.employee.core.utilities.helpers.DateConverter

/**
 * The sign is dropped: -05:30 is -19800 s, which gives 5 here and 30 below.
 */
private fun getOffsetHours() = abs(DateConverter.utcOffset.totalSeconds / 3600)

private fun getOffsetMinutes() = abs(DateConverter.utcOffset.totalSeconds % 3600 / 60)
