package ru.cyrodor.employee.ui.profile.personalData.viewModel
