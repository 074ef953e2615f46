package ru.cyrodor.employee.data.phonebook.db.helper
