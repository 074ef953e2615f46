/*
 * Holds the fixed two-entry organization list that FakeBeginnerRepository returns; each entry
 * pairs a company name with a page link.
 */
package ru.cyrodor.employee.data.beginner.repository

import ru.cyrodor.employee.data.beginner.dto.OrganizationWithBeginnerUrl

internal object FakeOrganizationData {

    /**
     * Built once when the object is first used and shared by every call.
     */
    val organizationList = listOf(
        OrganizationWithBeginnerUrl(
            organizationName = "ПАО Пример",
            url = "https://employee.dev.company.example/content/loyalty/general.html"
        ),
        OrganizationWithBeginnerUrl(
            organizationName = "ООО \"ПримерИТ\"",
            url = "https://employee.dev.company.example/content/loyalty/index.html"
        )
    )
}
