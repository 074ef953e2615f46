/*
 * Carries an ErrorManagerError through LoadResult.Error, which only accepts a Throwable.
 */
package ru.cyrodor.employee.data.events.paging

import ru.cyrodor.employee.core.errors.ErrorManagerError

internal class PageException(val error: ErrorManagerError) : Exception()
