package ru.cyrodor.employee.ui.homeScreen.model
