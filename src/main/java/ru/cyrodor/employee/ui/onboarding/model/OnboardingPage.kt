/*
 * Describes one onboarding page: its title and image resources and its starting version.
 */
package ru.cyrodor.employee.ui.onboarding.model

data class OnboardingPage(
    val titleId: Int,
    val image: Int,
    val showForVersionsAbove: Int = 1
)
