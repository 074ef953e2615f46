/*
 * Implements FeedbackRepository with canned data and no network calls, so the feedback and hotline
 * screens can run without a server. Uploads, the anonymous feedback send and the hotline request
 * send succeed or fail on an independent coin flip through Random.nextBoolean on every call. The
 * hotline lists, details and rating criteria come from one FakeFeedbackData instance created with
 * the repository. Several methods suspend for LONG_DELAY to mimic slow responses. The file
 * buffers, metadata and progress callbacks are accepted but never read, so upload progress is
 * never reported.
 */
package ru.cyrodor.employee.data.feedback.fake

import android.util.Log
import kotlinx.coroutines.delay
import okio.Buffer
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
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
import ru.cyrodor.employee.domain.feedback.repository.FeedbackRepository
import java.io.File
import java.util.UUID
import kotlin.random.Random

class FakeFeedbackRepository() : FeedbackRepository {

    /**
     * Shared by sendHotlineRequest, getAllHotlineRequests, getDetailedHotlineRequest and
     * getRatingCriteria, so all of them see the same fake records.
     */
    private val fakeData = FakeFeedbackData()

    override suspend fun uploadFile(
        buffer: Buffer,
        fileMetadata: FileMetadata,
        progressCallback: ProgressCallback
    ): ApiResponse<FeedbackFileUploadResponse> {
        // Returns at once with no delay: about half of the calls succeed with a fresh random UUID
        // string, and the rest return a string-resource error.
        return if (Random.nextBoolean()) {
            ApiResponse.Success(FeedbackFileUploadResponse(UUID.randomUUID().toString()))
        } else {
            ApiResponse.Error(ErrorManagerError.ResError(R.string.event_calendar_pick))
        }
    }

    override suspend fun uploadFileAnon(
        buffer: Buffer,
        fileMetadata: FileMetadata,
        progressCallback: ProgressCallback,
    ): ApiResponse<FeedbackFileUploadResponse> {
        // Works the same as uploadFile: each call flips its own coin, with no delay.
        return if (Random.nextBoolean()) {
            ApiResponse.Success(FeedbackFileUploadResponse(UUID.randomUUID().toString()))
        } else {
            ApiResponse.Error(ErrorManagerError.ResError(R.string.event_calendar_pick))
        }
    }

    /**
     * This call never fails; after the five-second delay it always returns id "1" and a fixed
     * confirmation text.
     */
    override suspend fun sendFeedback(data: FeedbackRequest): ApiResponse<FeedbackResponseDto> {
        Log.d(TAG, "sendFeedback: $data")
        delay(LONG_DELAY)
        return ApiResponse.Success(
            FeedbackResponseDto(
                "1",
                "Обращение успешно отправлено, специалист поддержки свяжется с вами в ближайшее время."
            )
        )
    }

    /**
     * Unlike sendFeedback, this version fails about half the time with a plain Exception, which
     * lets the UI's error path be tested.
     */
    override suspend fun sendFeedbackAnon(data: FeedbackRequestAnon): ApiResponse<FeedbackResponseDto> {
        Log.d(TAG, "sendFeedbackAnon: $data")
        delay(LONG_DELAY)
        return if (Random.nextBoolean()) {
            ApiResponse.Success(FeedbackResponseDto("2", "success"))
        } else {
            ApiResponse.Error(ErrorManagerError.ThrowableError(Exception("error")))
        }
    }

    /**
     * Returns the same three topics, with ids 1, 2 and 3, right away on every call.
     */
    override suspend fun getHotlineTopics(): ApiResponse<List<HotlineTopic>> {
        return ApiResponse.Success(
            listOf(
                HotlineTopic(
                    1,
                    "It is a final assimilation, sir. Malfunction without adventure, and we won’t teleport a crew. Dozens of teleporters convert boldly, lunar moons."
                ),
                HotlineTopic(2, "Anger is the only pain, the only guarantee of result."),
                HotlineTopic(
                    3,
                    "Try drying soup seasoned with whiskey, brushed with nutmeg. Cum torquis observare, omnes victrixes magicae domesticus, alter verpaes."
                ),
            )
        )
    }

    override suspend fun sendHotlineRequest(
        topicId: Int,
        requestText: String,
        files: List<File>
    ): ApiResponse<HotlineRequestCreatedInfo> {
        // The delay runs before the log line, so the request shows in logcat only five seconds
        // after the call.
        delay(LONG_DELAY)
        Log.d(TAG, "sendHotlineRequest: $requestText - $files")
        return if (Random.nextBoolean()) {
            ApiResponse.Success(fakeData.requestCreatedInfo)
        } else {
            ApiResponse.Error(ErrorManagerError.ThrowableError(Exception("error")))
        }
    }

    override suspend fun getAllHotlineRequests(): ApiResponse<List<HotlineRequest>> {
        return ApiResponse.Success(fakeData.hotlineList)
    }

    /**
     * The first detailed entry whose id equals requestId is returned; an id missing from the fake
     * data gives an error after the same delay.
     */
    override suspend fun getDetailedHotlineRequest(requestId: Long): ApiResponse<HotlineRequestDetailed> {
        delay(LONG_DELAY)
        val request = fakeData.detailedHotlineList.find { it.id == requestId }
        return if (request != null) {
            ApiResponse.Success(request)
        } else {
            ApiResponse.Error(ErrorManagerError.ThrowableError(Exception("not found")))
        }
    }

    override suspend fun getRatingCriteria(): ApiResponse<List<HotlineRatingCriteria>> {
        delay(LONG_DELAY)
        return ApiResponse.Success(fakeData.ratingCriteria)
    }

    /**
     * The requestId is ignored, and the ratings are only logged as a comma-separated string before
     * an immediate success.
     */
    override suspend fun rateHotline(
        requestId: Long,
        rating: List<HotlineRating>
    ): ApiResponse<Unit> {
        Log.d(TAG, rating.joinToString())
        return ApiResponse.Success(Unit)
    }

    /**
     * Returns success right away and does nothing, so a request never shows as read on the fake
     * side.
     */
    override suspend fun readHotlineRequest(requestId: Long): ApiResponse<Unit> {
        return ApiResponse.Success(Unit)
    }

    companion object {
        private const val TAG = "FakeFeedbackRepoTAG"

        private const val SHORT_DELAY = 1000L
        /**
         * 5000 ms, that is five seconds, used by sendFeedback, sendFeedbackAnon,
         * sendHotlineRequest, getDetailedHotlineRequest and getRatingCriteria.
         */
        private const val LONG_DELAY = 5000L
    }
}
