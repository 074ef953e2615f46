package ru.cyrodor.employee.data.phonebook.dto
