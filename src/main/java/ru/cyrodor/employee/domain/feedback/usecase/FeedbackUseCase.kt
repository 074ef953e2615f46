/*
 * Passes feedback, file upload and hotline calls from callers to FeedbackRepository, and returns
 * each ApiResponse unchanged. The class holds no state of its own. For upload and feedback calls,
 * the caller passes an isUserAuthorized flag that chooses between the authorized and anonymous
 * repository endpoints. Fetching a detailed hotline request makes a second repository call only in
 * one case: when the fetch succeeds and the request is unread.
 */
package ru.cyrodor.employee.domain.feedback.usecase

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
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackResponseDto
import ru.cyrodor.employee.domain.feedback.repository.FeedbackRepository
import ru.cyrodor.employee.ui.feedback.support.model.FeedbackModel

class FeedbackUseCase(private val feedbackRepository: FeedbackRepository) {

	/**
	 * A true flag goes to uploadFile and a false flag to uploadFileAnon; both get the same buffer,
	 * metadata and progress callback.
	 */
	suspend fun uploadFile(
		buffer: Buffer,
		fileData: FileMetadata,
		progressCallback: ProgressCallback,
		isUserAuthorized: Boolean
	) : ApiResponse<FeedbackFileUploadResponse> =
		if (isUserAuthorized)
			feedbackRepository.uploadFile(buffer, fileData, progressCallback)
		else
			feedbackRepository.uploadFileAnon(buffer, fileData, progressCallback)

	suspend fun sendFeedback(
		data: FeedbackModel,
		isUserAuthorized: Boolean
	) : ApiResponse<FeedbackResponseDto> =
		if (isUserAuthorized)
			/**
			 * The two branches convert the same model differently: toDto for authorized users and
			 * toAnonDto for anonymous ones.
			 */
			feedbackRepository.sendFeedback(data.toDto())
		else
			feedbackRepository.sendFeedbackAnon(data.toAnonDto())

	suspend fun getHotlineTopics() : ApiResponse<List<HotlineTopic>> =
		feedbackRepository.getHotlineTopics()

	suspend fun newHotline(topicId: Int, text: String, files: List<File>) : ApiResponse<HotlineRequestCreatedInfo> =
		feedbackRepository.sendHotlineRequest(topicId, text, files)

	suspend fun getAllHotlineRequests() : ApiResponse<List<HotlineRequest>> =
		feedbackRepository.getAllHotlineRequests()

	suspend fun getDetailedHotlineRequest(id: Long) : ApiResponse<HotlineRequestDetailed> {
		val result = feedbackRepository.getDetailedHotlineRequest(id)
		// The read call runs only after a successful fetch that reports the request as unread; a
		// failure result skips it.
		if (result is ApiResponse.Success && result.data.unread) {
			// The result of readHotlineRequest is dropped, so the caller gets the fetched details
			// even if marking as read fails.
			feedbackRepository.readHotlineRequest(id)
		}
		return result
	}

	suspend fun getRatingCriteria() : ApiResponse<List<HotlineRatingCriteria>> =
		feedbackRepository.getRatingCriteria()

	suspend fun rateHotline(requestId: Long, rating: List<HotlineRating>) : ApiResponse<Unit> =
		feedbackRepository.rateHotline(requestId, rating)
}
