/*
 * Declares the Retrofit endpoints for support feedback and hotline requests, called "treatments".
 * Every method is a suspend call that returns a Response wrapper, so a non-2xx status comes back
 * to the caller as an unsuccessful response rather than an exception. Feedback calls come in
 * pairs, one plain and one anonymous, each with its own path and request type. File uploads pass a
 * ProgressCallback through Retrofit's @Tag, which attaches it to the OkHttp request, keyed by its
 * type, where network-layer code can look it up.
 */
package ru.cyrodor.employee.data.feedback.service

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Tag

import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRating
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRatingCriteria
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequest
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestCreatedInfo
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestDetailed
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineTopic
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackFileUploadResponse
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackRequest
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackRequestAnon
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackResponseDto

interface FeedbackService {
    /**
     * Multipart upload of a single prepared part. The callback is attached to the request as a tag
     * and is not sent to the server.
     */
    @Multipart
    @POST("feedback/feedback/file/")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Tag progressCallback : ProgressCallback
    ): Response<FeedbackFileUploadResponse>

    @Multipart
    @POST("feedback/feedback/anon-file/")
    suspend fun uploadFileAnon(
        @Part file: MultipartBody.Part,
        @Tag progressCallback : ProgressCallback
    ): Response<FeedbackFileUploadResponse>

    /**
     * Both feedback endpoints send their DTO as the JSON body through the configured converter.
     */
    @POST("feedback/feedback/")
    suspend fun sendFeedback(@Body sendFeedbackData: FeedbackRequest): Response<FeedbackResponseDto>

    @POST("feedback/anon-feedback/")
    suspend fun sendFeedbackAnon(@Body sendFeedbackData: FeedbackRequestAnon): Response<FeedbackResponseDto>

    @GET("treatments/")
    suspend fun getHotlineRequests(): Response<List<HotlineRequest>>

    @GET("treatments/topics/")
    suspend fun getHotlineTopics(): Response<List<HotlineTopic>>

    @GET("treatments/evaluates/")
    suspend fun getRatingCriteria(): Response<List<HotlineRatingCriteria>>

    /**
     * The id is substituted into the path segment named treatment_id.
     */
    @GET("treatments/{treatment_id}")
    suspend fun getDetailedHotlineRequest(@Path("treatment_id") requestId: Long): Response<HotlineRequestDetailed>

    /**
     * The caller builds the raw body itself, so the content type and encoding come from that
     * RequestBody, not from a converter.
     */
    @POST("treatments/")
    suspend fun newHotline(@Body body: RequestBody): Response<HotlineRequestCreatedInfo>

    /**
     * Sends the whole list of criterion ratings as one JSON array. A Unit response means only the
     * status matters.
     */
    @POST("treatments/{treatment_id}/evaluates/")
    suspend fun rateHotline(
        @Path("treatment_id") requestId: Long,
        @Body rating: List<HotlineRating>
    ): Response<Unit>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not from the base
     * URL's path as the other relative paths do.
     */
    @PATCH("/api/treatments/{treatment_id}/notification/read")
    suspend fun readHotlineRequest(@Path("treatment_id") requestId: Long): Response<Unit>
}
