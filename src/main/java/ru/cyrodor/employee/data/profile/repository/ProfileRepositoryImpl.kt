/*
 * Implements the profile repository over ProfileService. The user, the organisation cabinets and
 * the four personal data lists each come from one service call. Every method hands that call's
 * Response to request inside safeApiRequest, both from SuperRepository, and returns the
 * ApiResponse without mapping it, so callers receive the DTOs as parsed. The methods share no
 * state and may be called in any order.
 */
package ru.cyrodor.employee.data.profile.repository

import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataAddress
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataContact
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataDocument
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataFamily
import ru.cyrodor.employee.data.profile.service.ProfileService
import ru.cyrodor.employee.domain.profile.repository.ProfileRepository

class ProfileRepositoryImpl(
    private val profileService: ProfileService
) : SuperRepository(), ProfileRepository {

    override suspend fun getUserInfo(): ApiResponse<User> =
        safeApiRequest { request(profileService.getUserInfo()) }

    override suspend fun getOrganizations(): ApiResponse<List<OrganizationCabinet>> =
        safeApiRequest { request(profileService.getOrganizations()) }

    /**
     * The personal data methods differ only in the endpoint they call and the DTO type of the list
     * they return.
     */
    override suspend fun getPersonalContacts(): ApiResponse<List<PersonalDataContact>> =
        safeApiRequest { request(profileService.getPersonalContacts()) }

    override suspend fun getPersonalDocuments(): ApiResponse<List<PersonalDataDocument>> =
        safeApiRequest { request(profileService.getPersonalDocuments()) }

    override suspend fun getPersonalAddress(): ApiResponse<List<PersonalDataAddress>> =
        safeApiRequest { request(profileService.getPersonalAddress()) }

    override suspend fun getPersonalFamily(): ApiResponse<List<PersonalDataFamily>> =
        safeApiRequest { request(profileService.getPersonalFamily()) }
}
