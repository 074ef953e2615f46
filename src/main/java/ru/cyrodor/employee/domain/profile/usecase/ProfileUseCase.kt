/*
 * Defines the profile operations offered to callers: suspending network-backed reads plus two
 * plain getters that only return what the key store already holds.
 */
package ru.cyrodor.employee.domain.profile.usecase

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataAddress
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataContact
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataDocument
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataFamily

interface ProfileUseCase {
    suspend fun updateUser(): ApiResponse<User>
    /**
     * The implementation answers from the cached organization list while it is fresh and otherwise
     * falls back to updateOrganizations.
     */
    suspend fun getOrUpdateOrganizations(): ApiResponse<List<OrganizationCabinet>>
    suspend fun updateOrganizations(): ApiResponse<List<OrganizationCabinet>>
    /**
     * Not suspending; returns null when nothing fresh is cached, so callers can use it outside a
     * coroutine.
     */
    fun getOrganizations(): List<OrganizationCabinet>?
    fun getUserFromKeystore(): User?

    suspend fun getPersonalContacts(): ApiResponse<List<PersonalDataContact>>
    suspend fun getPersonalDocuments(): ApiResponse<List<PersonalDataDocument>>
    suspend fun getPersonalAddress(): ApiResponse<List<PersonalDataAddress>>
    suspend fun getPersonalFamily(): ApiResponse<List<PersonalDataFamily>>
}
