package ru.cyrodor.employee.data.phonebook.models

import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookPhone

/**
 * One phone record plus its employee; only phoneData can be reassigned.
 */
data class PhoneWithEmployeeInfo(
    var phoneData: PhonebookPhone,
    val employee: PhonebookEmployee
)
