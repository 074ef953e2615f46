package ru.cyrodor.employee.data.phonebook.models

import androidx.room.Embedded
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookPhone

/**
 * One phone record plus its employee; only phoneData can be reassigned. employee is null when the
 * phone's employee is not in the phonebook (the query is a LEFT JOIN).
 */
data class PhoneWithEmployeeInfo(
    @Embedded var phoneData: PhonebookPhone,
    @Embedded val employee: PhonebookEmployee?
)
