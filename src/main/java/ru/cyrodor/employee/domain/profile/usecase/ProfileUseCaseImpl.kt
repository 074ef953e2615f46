/*
 * Serves profile data from a repository and caches the user and organization list in the key store
 * after successful fetches. Organizations use a time-based cache: getOrUpdateOrganizations reads
 * through getOrganizations and calls the repository only when the entry is missing, stale or
 * empty. Personal-data calls pass straight through without caching.
 */
package ru.cyrodor.employee.domain.profile.usecase

import java.util.Date

import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataAddress
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataContact
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataDocument
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataFamily
import ru.cyrodor.employee.domain.profile.repository.ProfileRepository

class ProfileUseCaseImpl(
    private val profileRepository: ProfileRepository,
    private val keyStore: KeyStore,
    private val remoteConfig: RemoteConfig
) : ProfileUseCase {

    override suspend fun updateUser(): ApiResponse<User>
        = profileRepository.getUserInfo().also { response ->
            if(response is ApiResponse.Success) {
                // Only a success overwrites the stored user; an error is returned unchanged and
                // the previous value stays.
                keyStore.user = response.data
            }
        }

    /**
     * A null from getOrganizations, meaning no timestamp, an expired entry or no stored list,
     * triggers a network fetch.
     */
    override suspend fun getOrUpdateOrganizations(): ApiResponse<List<OrganizationCabinet>>
        = getOrganizations()
        ?.let { ApiResponse.Success(it) }
        ?: updateOrganizations()

    override suspend fun updateOrganizations(): ApiResponse<List<OrganizationCabinet>>
        = profileRepository.getOrganizations().also { response ->
        if(response is ApiResponse.Success) {
            with(keyStore) {
                // The timestamp is written only on success, so a failed fetch leaves the old list
                // and its age untouched.
                organizationsLastUpdated = Date()
                userOrganizations = response.data
            }
        }
    }

    override fun getOrganizations(): List<OrganizationCabinet>? =
        keyStore.organizationsLastUpdated?.let { lastUpdated ->
            val checkTime = Date().time - lastUpdated.time
            // Example: stored 600000 ms ago with a period of 300000 gives null and a refetch; an
            // age exactly equal to the period still counts as fresh.
            if (checkTime > remoteConfig.companiesUpdatePeriodInMs) null
            else keyStore.userOrganizations
        }

    override fun getUserFromKeystore(): User?
        = keyStore.user

    override suspend fun getPersonalContacts(): ApiResponse<List<PersonalDataContact>>
        = profileRepository.getPersonalContacts()

    override suspend fun getPersonalDocuments(): ApiResponse<List<PersonalDataDocument>>
        = profileRepository.getPersonalDocuments()

    override suspend fun getPersonalAddress(): ApiResponse<List<PersonalDataAddress>>
        = profileRepository.getPersonalAddress()

    override suspend fun getPersonalFamily(): ApiResponse<List<PersonalDataFamily>>
        = profileRepository.getPersonalFamily()
}
