/*
 * Declares the feedback and hotline data operations, each a suspend call returning ApiResponse.
 * Support feedback comes in signed and anonymous pairs, both for sending the request and for
 * uploading an attachment. An attachment is passed as an okio Buffer with its FileMetadata and
 * reports progress through a ProgressCallback. Hotline work covers listing topics, creating a
 * request under an Int topic id, listing requests and fetching one in detail by Long id, marking
 * it read, and rating it against the criteria list.
 */
package ru.cyrodor.employee.domain.feedback.repository

import java.io.File
import okio.Buffer
import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.data.core.FileMetadata
import ru.cyrodor.employee.data.core.service.ApiResponse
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

interface FeedbackRepository {
    suspend fun sendFeedback(
        data: FeedbackRequest
    ): ApiResponse<FeedbackResponseDto>

    suspend fun sendFeedbackAnon(
        data: FeedbackRequestAnon
    ): ApiResponse<FeedbackResponseDto>

    suspend fun uploadFile(
        buffer: Buffer,
        fileMetadata: FileMetadata,
        progressCallback: ProgressCallback
    ): ApiResponse<FeedbackFileUploadResponse>

    suspend fun uploadFileAnon(
        buffer: Buffer,
        fileMetadata: FileMetadata,
        progressCallback: ProgressCallback
    ): ApiResponse<FeedbackFileUploadResponse>

    /**
     * Takes attachments as java.io.File objects, unlike the support uploads, which take buffers
     * already read into memory.
     */
    suspend fun sendHotlineRequest(
        topicId: Int,
        requestText: String,
        files: List<File>
    ): ApiResponse<HotlineRequestCreatedInfo>

    suspend fun getHotlineTopics(): ApiResponse<List<HotlineTopic>>

    suspend fun getAllHotlineRequests(): ApiResponse<List<HotlineRequest>>

    suspend fun getDetailedHotlineRequest(requestId: Long): ApiResponse<HotlineRequestDetailed>

    suspend fun readHotlineRequest(requestId: Long): ApiResponse<Unit>

    suspend fun rateHotline(requestId: Long, rating: List<HotlineRating>): ApiResponse<Unit>

    suspend fun getRatingCriteria(): ApiResponse<List<HotlineRatingCriteria>>
}
