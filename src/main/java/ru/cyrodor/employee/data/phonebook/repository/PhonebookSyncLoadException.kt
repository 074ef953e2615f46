/*
 * Carries a failed sync's ErrorManagerError out of syncData as an exception.
 */
package ru.cyrodor.employee.data.phonebook.repository

import ru.cyrodor.employee.core.errors.ErrorManagerError

class PhonebookSyncLoadException(val errorManagerError: ErrorManagerError) : Exception()
