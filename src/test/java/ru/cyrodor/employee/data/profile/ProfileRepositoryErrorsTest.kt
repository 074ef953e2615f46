/*
 * Feeds ProfileRepositoryImpl.getUserInfo hand-built Retrofit error responses, and one thrown
 * timeout, through a fake ProfileService, and checks the ApiResponse.Error each case maps to. A
 * global Koin holding a bare Moshi is started before each test and stopped after it, because
 * startKoin refuses to start while another global context is running.
 */
package ru.cyrodor.employee.data.profile

import com.squareup.moshi.Moshi
import java.net.SocketTimeoutException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Response
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.AlfaCabinetError
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataAddress
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataContact
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataDocument
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataExtra
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataFamily
import ru.cyrodor.employee.data.profile.repository.ProfileRepositoryImpl
import ru.cyrodor.employee.data.profile.service.ProfileService

/**
 * The server's error answers as the user info call of ProfileRepositoryImpl maps them.
 */
class ProfileRepositoryErrorsTest {

    @Before
    fun setUp() {
        startKoin { modules(module { single { Moshi.Builder().build() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun unauthorizedIsAServiceErrorOnlyWhenATokenWasSent() {
        val body = """{"message":"expired"}"""
        // With a 401, the error type depends on the request. If it carried an Authorization header
        // the result is a ServerServiceError, otherwise a ServerStringError; both keep the
        // server's message and the code.
        assertEquals(
            ApiResponse.Error(ErrorManagerError.ServerError.ServerServiceError("expired", 401, null)),
            userInfoAnswering(401, body, withToken = true)
        )
        assertEquals(
            ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("expired", 401, null)),
            userInfoAnswering(401, body, withToken = false)
        )
    }

    @Test
    fun tooLargeShowsTheAppsOwnTextEvenWithAServerMessage() {
        // 413 maps to the app's own entity-too-large string, and the server's message is ignored.
        assertEquals(
            ApiResponse.Error(ErrorManagerError.ResError(R.string.error_req_entity_too_large)),
            userInfoAnswering(413, """{"message":"too big"}""")
        )
    }

    @Test
    fun cabinetNotFoundWithoutMessageGivesTheCodeTextAndTheCabinetMark() {
        // A 404 body with no message but with system_message ALFA_CABINET_NOT_FOUND gives the
        // generic with-code text plus the AlfaCabinetError mark.
        assertEquals(
            ApiResponse.Error(
                ErrorManagerError.ServerError.ServerResStringError(
                    R.string.error_server_with_code, 404, AlfaCabinetError
                )
            ),
            userInfoAnswering(404, """{"system_message":"ALFA_CABINET_NOT_FOUND"}""")
        )
    }

    @Test
    fun timeoutGivesTheTimeoutText() {
        // The service throws instead of answering, so the repository's exception path maps
        // SocketTimeoutException to the timeout string.
        val repository = ProfileRepositoryImpl(FakeProfileService { throw SocketTimeoutException() })
        assertEquals(
            ApiResponse.Error(ErrorManagerError.ResError(R.string.error_server_timeout)),
            runBlocking { repository.getUserInfo() }
        )
    }

    /**
     * Wraps an OkHttp response in a Retrofit error response. Its request carries the Bearer header
     * only when withToken is set, so the repository sees the request an authorized call would have
     * made.
     */
    private fun userInfoAnswering(code: Int, body: String, withToken: Boolean = false): ApiResponse<User> {
        val request = Request.Builder().url("https://api-employee.corp.example/api/users/info/")
            .apply { if (withToken) header("Authorization", "Bearer access") }
            .build()
        val raw = okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
            .code(code).message("error").build()
        // Response.error rejects a successful raw response; the JSON text becomes the error body
        // the repository parses.
        val response = Response.error<User>(body.toResponseBody("application/json".toMediaType()), raw)
        return runBlocking { ProfileRepositoryImpl(FakeProfileService { response }).getUserInfo() }
    }

    /**
     * Only getUserInfo is wired; every other call throws through error, so a test that reaches one
     * fails loudly.
     */
    private class FakeProfileService(private val userInfo: () -> Response<User>) : ProfileService {
        override suspend fun getUserInfo(): Response<User> = userInfo()
        override suspend fun getPersonalContacts(): Response<List<PersonalDataContact>> = error("unused")
        override suspend fun getPersonalDocuments(): Response<List<PersonalDataDocument>> = error("unused")
        override suspend fun getPersonalFamily(): Response<List<PersonalDataFamily>> = error("unused")
        override suspend fun getPersonalExtra(): Response<List<PersonalDataExtra>> = error("unused")
        override suspend fun getPersonalAddress(): Response<List<PersonalDataAddress>> = error("unused")
        override suspend fun getOrganizations(): Response<List<OrganizationCabinet>> = error("unused")
    }
}
