package ru.cyrodor.employee.ui.feedback.support.fragments
