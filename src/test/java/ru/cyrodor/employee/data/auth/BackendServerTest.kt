/*
 * Runs the app's Retrofit AuthService and plain OkHttp calls against a local BackendServer,
 * started before and stopped after every test. signIn requests a code, logs in with it and stores
 * the access token. The client's interceptor then attaches that token as a Bearer header to every
 * later call, so tests must sign in before reading protected paths. The tests cover reading the
 * seeded user's info, creating and listing a hotline request, and a 401 after tokens expire
 * followed by a refresh that rotates the pair.
 */
package ru.cyrodor.employee.data.auth

import android.app.Application
import backend.BackendServer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.body.RefreshTokenRequestBody
import ru.cyrodor.employee.data.auth.dto.body.SendAuthBody
import ru.cyrodor.employee.data.auth.dto.body.SendAuthCodeBody
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo
import ru.cyrodor.employee.data.auth.service.AuthService
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter

/**
 * The app's AuthService and OkHttp, under Robolectric, against the stand-in server reached by the
 * host names and trust store of the test JVM (pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendServerTest {
    private lateinit var server: BackendServer
    /**
     * Shared by the interceptor and the tests. Null sends requests without an Authorization
     * header, and replacing it changes the header of every later call.
     */
    private var accessToken: String? = null

    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        // The request is rebuilt only when a token is set.
        chain.proceed(accessToken?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
    }.build()

    // SendAuthCodeBody and SendAuthBody have no JsonAdapter in the build yet: these write their @Json names.
    private val moshi = Moshi.Builder()
        .add(SendAuthCodeBody::class.java, writer<SendAuthCodeBody> {
            mapOf("snils" to it.snils, "phone" to it.phone, "surname" to it.surname, "name" to it.name,
                "patronymic" to it.patronymic, "confirm_type" to it.confirmType)
        })
        .add(SendAuthBody::class.java, writer<SendAuthBody> {
            mapOf("snils" to it.snils, "phone" to it.phone, "surname" to it.surname, "name" to it.name,
                "patronymic" to it.patronymic, "confirm_code" to it.confirmCode, "confirm_type" to it.confirmType)
        })
        .build()

    /**
     * Uses the same client, so AuthService calls also pass through the interceptor; the Moshi
     * converter applies the writers above to the two request bodies.
     */
    private val auth = Retrofit.Builder().baseUrl(API).client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(AuthService::class.java)

    @Before
    fun startServer() {
        server = BackendServer().start()
    }

    @After
    fun stopServer() = server.stop()

    private fun signIn(): AuthUserInfo = runBlocking {
        val user = AuthUser("123-456-789 01", "79001234567", "Petrov", "Ivan", "Sergeevich")
        // The code request must answer 200 before login, which then accepts the code 123456 for
        // the seeded employee.
        assertEquals(200, auth.sendAuthCode(SendAuthCodeBody(user, "SMS")).code())
        // body()!! fails the test if login answers without a body.
        auth.login(SendAuthBody(user, "123456", "SMS")).body()!!
    }.also { accessToken = it.accessToken }

    private fun get(path: String) = client.newCall(Request.Builder().url(API + path).build()).execute()

    /**
     * Decodes into plain maps, lists and strings, so tests read fields by key without DTOs.
     */
    private fun json(text: String) = Moshi.Builder().build().adapter(Any::class.java).fromJson(text)

    @Test
    fun seededEmployeeSignsInAndReadsOwnInfo() {
        assertEquals("1001", signIn().userId)

        val info = get("users/info/").use { json(it.body!!.string()) as Map<*, *> }

        assertEquals(listOf("Petrov", "Ivan"), listOf(info["surname"], info["name"]))
    }

    @Test
    fun createdHotlineRequestIsListed() {
        signIn()
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("topic_id", "3").addFormDataPart("text", "The gate at entrance 2 is broken")
            .addFormDataPart("lang", "ru").addFormDataPart("files[]", "gate.jpg", byteArrayOf(1, 2, 3).toRequestBody())
            .build()
        // Posts a multipart form with topic, text, language and a three-byte file under files[].
        val created = client.newCall(Request.Builder().url(API + "treatments/").post(form).build()).execute()
            .use { json(it.body!!.string()) as Map<*, *> }

        val listed = get("treatments/").use { json(it.body!!.string()) as List<*> }.first() as Map<*, *>

        // The first listed request must carry the created id, the posted text and the status
        // CREATED.
        assertEquals(listOf(created["id"], "The gate at entrance 2 is broken", "CREATED"), listOf(listed["id"], listed["text"], listed["status"]))
    }

    @Test
    fun expiredTokenAnswers401AndRefreshRotatesIt() {
        val first = signIn()
        server.expireTokens()

        // The 401 error body is decoded with the app's ServerErrorResponseJsonAdapter and must
        // carry a message.
        val refused = get("users/info/").use { it.code to ServerErrorResponseJsonAdapter(moshi).fromJson(it.body!!.string()) }
        val next = auth.refreshToken(RefreshTokenRequestBody(first.accessToken, first.refreshToken)).execute().body()!!
        accessToken = next.accessToken

        assertEquals(401, refused.first)
        assertNotEquals(null, refused.second!!.message)
        assertNotEquals(first.accessToken, next.accessToken)
        assertEquals(200, get("users/info/").use { it.code })
        // Refreshing again with the first pair now answers 401, so a refresh token cannot be
        // reused once it has been rotated.
        assertEquals(401, auth.refreshToken(RefreshTokenRequestBody(first.accessToken, first.refreshToken)).execute().code())
    }

    private companion object {
        const val API = "https://api-employee.corp.example/api/"

        /**
         * Write-only adapter: toJson emits the fields map as the JSON object, while fromJson
         * throws UnsupportedOperationException. value!! assumes a null body is never written.
         */
        fun <T> writer(fields: (T) -> Map<String, String>) = object : JsonAdapter<T>() {
            override fun fromJson(reader: JsonReader): T = throw UnsupportedOperationException()
            override fun toJson(writer: JsonWriter, value: T?) {
                writer.jsonValue(fields(value!!))
            }
        }
    }
}
