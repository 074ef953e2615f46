/*
 * Declares the Retrofit endpoints that read the user's profile data: basic user info, five
 * personal-data sections and organization cabinets. Each call is a parameterless suspend GET that
 * returns the raw Retrofit Response, so callers must check success and handle a possibly null body
 * themselves.
 */
package ru.cyrodor.employee.data.profile.service

import retrofit2.Response
import retrofit2.http.GET
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataAddress
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataContact
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataDocument
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataExtra
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataFamily

interface ProfileService {

    @GET("users/info/")
    suspend fun getUserInfo(): Response<User>

    /**
     * The personal-data endpoints all return lists, which may be empty, and their relative paths
     * resolve against the base URL given to Retrofit.
     */
    @GET("alfa/contacts")
    suspend fun getPersonalContacts(): Response<List<PersonalDataContact>>

    @GET("alfa/pers_documents")
    suspend fun getPersonalDocuments(): Response<List<PersonalDataDocument>>

    @GET("alfa/family")
    suspend fun getPersonalFamily(): Response<List<PersonalDataFamily>>

    @GET("alfa/pers_card")
    suspend fun getPersonalExtra(): Response<List<PersonalDataExtra>>

    @GET("alfa/address")
    suspend fun getPersonalAddress(): Response<List<PersonalDataAddress>>

    @GET("alfa/cabinets")
    suspend fun getOrganizations(): Response<List<OrganizationCabinet>>

}
