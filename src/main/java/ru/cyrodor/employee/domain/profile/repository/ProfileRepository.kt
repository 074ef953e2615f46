/*
 * Declares the profile data source: suspending reads of the user, their organizations and four
 * personal-data lists, each wrapped in ApiResponse so callers must check for success before using
 * the data.
 */
package ru.cyrodor.employee.domain.profile.repository

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataAddress
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataContact
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataDocument
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataFamily

interface ProfileRepository {

    /**
     * ProfileUseCaseImpl.updateUser calls this on every update and keeps a successful result in
     * the key store.
     */
    suspend fun getUserInfo(): ApiResponse<User>

    suspend fun getOrganizations(): ApiResponse<List<OrganizationCabinet>>

    suspend fun getPersonalContacts(): ApiResponse<List<PersonalDataContact>>

    suspend fun getPersonalDocuments(): ApiResponse<List<PersonalDataDocument>>

    suspend fun getPersonalAddress(): ApiResponse<List<PersonalDataAddress>>

    suspend fun getPersonalFamily(): ApiResponse<List<PersonalDataFamily>>
}
