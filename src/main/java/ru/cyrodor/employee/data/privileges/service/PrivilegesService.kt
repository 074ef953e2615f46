package ru.cyrodor.employee.data.privileges.service

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Tag
import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.data.privileges.dto.CanOrderPrivilegeDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeFileRemoveDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeFileUploadDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroupDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeInfoDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeOrder
import ru.cyrodor.employee.data.privileges.dto.PrivilegeOrderResponseDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegePrepareOrder

/**
 * Every path starts with "benefits", so the header interceptor attaches the token. Order info,
 * files and cancel of a privilege order go through DocumentsService (creatio/orders/{id}).
 */
interface PrivilegesService {

    @GET("benefits/can_order/")
    suspend fun canOrderPrivilege(): Response<CanOrderPrivilegeDto>

    @GET("benefits/groups/")
    suspend fun getGroups(): Response<List<PrivilegeGroupDto>>

    /**
     * Without a group id the whole list comes back; Retrofit leaves out a null query value.
     */
    @GET("benefits/")
    suspend fun getPrivileges(@Query("group_id") groupId: Int? = null): Response<List<PrivilegeInfoDto>>

    @GET("benefits/orders/")
    suspend fun getOrders(): Response<List<UserOrderDto>>

    @GET("benefits/orders/prepare/")
    suspend fun prepareOrder(): Response<PrivilegePrepareOrder>

    @POST("benefits/orders/")
    suspend fun createOrder(@Body order: PrivilegeOrder): Response<PrivilegeOrderResponseDto>

    @Multipart
    @POST("benefits/attachments/")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Tag progressCallback: ProgressCallback
    ): Response<PrivilegeFileUploadDto>

    /**
     * DELETE with a body needs @HTTP: @DELETE takes none.
     */
    @HTTP(method = "DELETE", path = "benefits/attachments/", hasBody = true)
    suspend fun removeFiles(@Body attachments: PrivilegeFileRemoveDto): Response<Unit>
}
