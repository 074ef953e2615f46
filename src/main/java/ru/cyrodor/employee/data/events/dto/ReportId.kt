package ru.cyrodor.employee.data.events.dto
