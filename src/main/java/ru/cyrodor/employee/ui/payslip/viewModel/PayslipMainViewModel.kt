package ru.cyrodor.employee.ui.payslip.viewModel
