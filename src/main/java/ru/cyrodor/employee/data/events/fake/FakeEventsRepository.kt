/*
 * Serves canned event data through the EventsRepository contract, choosing each result from the
 * exact id or page number it is given. Photo and video report calls branch on the ids "1", "2" and
 * "3", and any other id fails. Some branches suspend with delay, so loading states stay visible
 * for a while. Failures come back as ApiResponse.Error wrapping ErrorManagerError.ThrowableError,
 * not as thrown exceptions. The images and videos lists are the only shared data: both report
 * methods read them, and the paged events draw their preview pictures from images at random.
 * Nothing is ever changed after construction, so calls may come in any order and may repeat.
 */
package ru.cyrodor.employee.data.events.fake

import androidx.paging.PagingSource
import java.time.LocalDate
import kotlinx.coroutines.delay
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.events.dto.EventInfoDto
import ru.cyrodor.employee.data.events.dto.EventMediaDto
import ru.cyrodor.employee.data.events.dto.EventPagingDto
import ru.cyrodor.employee.data.events.dto.EventPhotoData
import ru.cyrodor.employee.data.events.dto.EventPhotoReport
import ru.cyrodor.employee.data.events.dto.EventPhotoVersions
import ru.cyrodor.employee.data.events.dto.EventVideoData
import ru.cyrodor.employee.data.events.dto.EventVideoReport
import ru.cyrodor.employee.data.events.paging.EventPagingSource
import ru.cyrodor.employee.domain.events.SearchData
import ru.cyrodor.employee.domain.events.repository.EventsRepository

/**
 * Holds no mutable state; each call builds new report and page objects from the two lists below.
 */
internal class FakeEventsRepository : EventsRepository {

    /**
     * Four entries read by position. getPhotoReport "1" maps all four in order, getVideoReport
     * pairs entry i with videos[i], and getPagedEvents picks one at random for each preview, so
     * the same page can show different pictures on each load.
     */
    val images = listOf(
            "https://images.unsplash.com/photo-1598128558393-70ff21433be0?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=489&q=80",
            "https://images.unsplash.com/photo-1591154669695-5f2a8d20c089?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=387&q=80",
            "--",
            "https://images.unsplash.com/photo-1687208878004-5b9d7dc9e922?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=1170&q=80",
    )
    /**
     * Kept at the same length as images, four, because zip stops at the shorter list; removing an
     * entry from either list would shrink video report "1" to the smaller size without any error.
     */
    val videos = listOf(
            "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerBlazes.mp4",
            "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/TearsOfSteel.mp4",
            "--",
            "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/WhatCarCanYouGetForAGrand.mp4",
    )

    /**
     * The match is on the exact string: "1" succeeds after ten seconds, "2" succeeds at once with
     * no images, "3" fails after half a second, and anything else, including an empty id, fails at
     * once. The return type allows a null report, yet no branch returns one.
     */
    override suspend fun getPhotoReport(id: String): ApiResponse<EventPhotoReport?> {
        return when (id) {
            "1" -> {
                // Suspends the coroutine for 10000 ms without blocking its thread; if the caller's
                // scope is cancelled during the wait, delay throws CancellationException and no
                // response is returned.
                delay(10000)
                // count is set by hand, not taken from the list size: it says 3 while four images
                // are mapped.
                ApiResponse.Success(
                        EventPhotoReport(
                                reportId = "1",
                                count = 3,
                                images = images.map {
                                    // Each source string becomes the original version, and every
                                    // item gets an empty string as its thumbnail.
                                    EventPhotoVersions(
                                            original = EventPhotoData(it),
                                            thumbnail = EventPhotoData(""),
                                    )
                                }
                        )

                )
            }

            "2" -> {
                // count is 5 with an empty image list, so a non-zero count can arrive with no
                // items.
                ApiResponse.Success(
                    EventPhotoReport(
                            reportId = "2",
                            count = 5,
                            images = emptyList()
                    )
                )
            }

            "3" -> {
                // The half-second wait keeps this error from resolving instantly, so a loading
                // state shows briefly before the failure arrives.
                delay(500)
                // Its message differs from the fallback branch's, which lets a caller or test tell
                // id "3" apart from an unknown id.
                ApiResponse.Error(
                    ErrorManagerError.ThrowableError(Exception("image err happened"))
                )
            }

            else -> ApiResponse.Error(
                    ErrorManagerError.ThrowableError(Exception("error happened"))
            )
        }
    }

    /**
     * Same ids as getPhotoReport, but no call here is delayed. "1" gives four items, "2" gives an
     * empty list with count 0, and "3" or any other id fails.
     */
    override suspend fun getVideoReport(id: String): ApiResponse<EventVideoReport?> {
        // As in getPhotoReport, the match is on the exact string and no branch returns a null
        // report.
        return when (id) {
            "1" -> {
                // videos.zip(images) pairs by position and yields four items. Item 0 joins the
                // first video with the first image, and so on up to item 3. count stays the
                // hand-set 3 while the list holds four.
                ApiResponse.Success(
                        EventVideoReport(
                                reportId = "1",
                                count = 3,
                                videos = videos.zip(images).map { (videoUrl, imageUrl) ->
                                    EventVideoData(
                                            image = imageUrl,
                                            video = videoUrl
                                    )
                                }
                        )
                )
            }

            "2" -> {
                // Unlike photo report "2", the count here agrees with the empty list.
                ApiResponse.Success(
                        EventVideoReport(
                                reportId = "2",
                                count = 0,
                                videos = emptyList(),
                        )
                )
            }

            "3" -> {
                // Only the message separates this branch from the fallback below; both return an
                // error with no wait.
                ApiResponse.Error(
                        ErrorManagerError.ThrowableError(Exception("video error")),
                )
            }

            else -> {
                // Every id other than "1", "2" and "3" ends here, including an empty string.
                ApiResponse.Error(
                        ErrorManagerError.ThrowableError(Exception("error"))
                )
            }
        }
    }

    /**
     * searchData is never read, so every query gets the same page. A fresh EventPagingSource is
     * built on each call, which Paging needs because an invalidated source cannot be loaded again.
     */
    override fun getPagedEvents(searchData: SearchData): PagingSource<Int, EventInfoDto> {
        // EventPagingSource calls this lambda to fetch a page. Its second Int is ignored, and only
        // page 1 has data; any other page number yields an error response.
        return EventPagingSource { page: Int, _: Int ->
            if (page == 1) {
                // The page holds six events and no meta. Their media lists hold 3, 2 and then 0
                // photo and video entries, filled with short strings rather than full addresses.
                // The last four events repeat id "3" and every other field, and differ only in the
                // preview picked by images.random(), so anything keyed by id sees the same key
                // four times. Each date comes from LocalDate.now(), read in the system default
                // time zone when the lambda runs.
                ApiResponse.Success(
                        EventPagingDto(
                                meta = null,
                                data = listOf(
                                        EventInfoDto(
                                                id = "1",
                                                date = LocalDate.now(),
                                                title = "Title test 1",
                                                description = "desc",
                                                place = "place test",
                                                medias = EventMediaDto(
                                                        photoUrls = listOf("1", "2", "3"),
                                                        videoUrls = listOf("1", "2", "3"),
                                                ),
                                                previews = mapOf(
                                                        "-" to EventPhotoVersions(
                                                                original = EventPhotoData(images.random()),
                                                                thumbnail = EventPhotoData("")
                                                        )
                                                )
                                        ),
                                        EventInfoDto(
                                                id = "2",
                                                date = LocalDate.now(),
                                                title = "Title test 2",
                                                description = "desc",
                                                place = "place test",
                                                medias = EventMediaDto(
                                                        photoUrls = listOf("1", "2"),
                                                        videoUrls = listOf("1", "2"),
                                                ),
                                                previews = mapOf(
                                                        "-" to EventPhotoVersions(
                                                                original = EventPhotoData(images.random()),
                                                                thumbnail = EventPhotoData("")
                                                        )
                                                )
                                        ),
                                        EventInfoDto(
                                                id = "3",
                                                date = LocalDate.now(),
                                                title = "Title test 3",
                                                description = "desc",
                                                place = "place test",
                                                medias = EventMediaDto(
                                                        photoUrls = listOf(),
                                                        videoUrls = listOf(),
                                                ),
                                                previews = mapOf(
                                                        "-" to EventPhotoVersions(
                                                                original = EventPhotoData(images.random()),
                                                                thumbnail = EventPhotoData("")
                                                        )
                                                )
                                        ),
                                        EventInfoDto(
                                                id = "3",
                                                date = LocalDate.now(),
                                                title = "Title test 3",
                                                description = "desc",
                                                place = "place test",
                                                medias = EventMediaDto(
                                                        photoUrls = listOf(),
                                                        videoUrls = listOf(),
                                                ),
                                                previews = mapOf(
                                                        "-" to EventPhotoVersions(
                                                                original = EventPhotoData(images.random()),
                                                                thumbnail = EventPhotoData("")
                                                        )
                                                )
                                        ),
                                        EventInfoDto(
                                                id = "3",
                                                date = LocalDate.now(),
                                                title = "Title test 3",
                                                description = "desc",
                                                place = "place test",
                                                medias = EventMediaDto(
                                                        photoUrls = listOf(),
                                                        videoUrls = listOf(),
                                                ),
                                                previews = mapOf(
                                                        "-" to EventPhotoVersions(
                                                                original = EventPhotoData(images.random()),
                                                                thumbnail = EventPhotoData("")
                                                        )
                                                )
                                        ),
                                        EventInfoDto(
                                                id = "3",
                                                date = LocalDate.now(),
                                                title = "Title test 3",
                                                description = "desc",
                                                place = "place test",
                                                medias = EventMediaDto(
                                                        photoUrls = listOf(),
                                                        videoUrls = listOf(),
                                                ),
                                                previews = mapOf(
                                                        "-" to EventPhotoVersions(
                                                                original = EventPhotoData(images.random()),
                                                                thumbnail = EventPhotoData("")
                                                        )
                                                )
                                        ),
                                )
                        )
                )
            } else ApiResponse.Error(
                    ErrorManagerError.ThrowableError(Exception("error happened"),
                    )
            )
        }
    }
}
