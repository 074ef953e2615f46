/*
 * Answers ProfileRepository calls from one FakeProfileData instance and wraps each result in
 * ApiResponse.Success, so no call here returns a failure. Every method except getOrganizations
 * first suspends with delay for between 100 and 1500 milliseconds, so results arrive at different
 * times.
 */
package ru.cyrodor.employee.data.profile.repository

import kotlinx.coroutines.delay

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataAddress
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataContact
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataDocument
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataFamily
import ru.cyrodor.employee.data.profile.fake.FakeProfileData
import ru.cyrodor.employee.domain.profile.repository.ProfileRepository

class FakeProfileRepository : ProfileRepository {
    /**
     * Created once per repository, so the dates based on now are fixed when the repository is
     * built and repeated calls return the same lists.
     */
    private val fakeData = FakeProfileData()

    /**
     * Returns two inline records without any delay.
     */
    override suspend fun getOrganizations(): ApiResponse<List<OrganizationCabinet>> {
        return ApiResponse.Success(
            listOf(
                OrganizationCabinet(1L, "1", "First name"),
                OrganizationCabinet(2L, "2", "Second name")
            )
        )
    }

    /**
     * Each call shuffles the companies into a new random order, so the order in the User can
     * differ between calls while the content stays the same.
     */
    override suspend fun getUserInfo(): ApiResponse<User> {
        delay(100)
        return ApiResponse.Success(
            User(
                "Иван", "Петров", "Сергеевич", "+7 000 000-00-00", false,
                fakeData.companies.shuffled()
            )
        )
    }

    override suspend fun getPersonalContacts(): ApiResponse<List<PersonalDataContact>> {
        // At 1500 ms this is the longest delay here, so contacts arrive last when all lists are
        // loaded together.
        delay(1500)
        return ApiResponse.Success(fakeData.contacts)
    }

    override suspend fun getPersonalDocuments(): ApiResponse<List<PersonalDataDocument>> {
        delay(1000)
        return ApiResponse.Success(fakeData.doc)
    }

    override suspend fun getPersonalAddress(): ApiResponse<List<PersonalDataAddress>> {
        delay(1200)
        return ApiResponse.Success(fakeData.address)
    }

    override suspend fun getPersonalFamily(): ApiResponse<List<PersonalDataFamily>> {
        delay(1000)
        return ApiResponse.Success(fakeData.family)
    }
}
