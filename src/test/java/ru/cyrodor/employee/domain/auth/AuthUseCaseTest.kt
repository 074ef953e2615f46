/*
 * Resolves AuthUseCase through the app's own Koin modules, with one override: AuthRepository
 * becomes FakeAuthRepository, whose refreshAnswer and loginAnswer each test sets as the server's
 * reply. The refresh test checks two things. A successful refresh stores the new tokens in both
 * the use case and KeyStore. A failed refresh returns null and leaves the stored tokens unchanged.
 * The login test waits until the first rejected code has set the error state and raised KeyStore's
 * unsuccessful flag, then expects the second rejection to emit AuthEffect.ForceFeedback. Koin and
 * WorkManager are set up again for every test, and AppRule resets the process after each one.
 */
package ru.cyrodor.employee.domain.auth

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.orhanobut.hawk.Hawk
import java.time.LocalDate
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.data.auth.dto.Gender
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.di.initKoin
import ru.cyrodor.employee.domain.auth.usecase.AuthEffect
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.login.repository.AuthRepository

/**
 * AuthUseCase as the app's modules build it, with the server answers of a fake repository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthUseCaseTest {
    private val repository = FakeAuthRepository()
    private lateinit var authUseCase: AuthUseCase
    private lateinit var keyStore: KeyStore

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        app.initKoin()
        Hawk.init(app).build()
        WorkManager.initialize(app, Configuration.Builder().build())
        // This must run after initKoin so that it replaces the app's AuthRepository binding, and
        // before the use case is resolved, so the use case is built around this repository.
        loadKoinModules(module { single<AuthRepository> { repository } })
        authUseCase = GlobalContext.get().get()
        keyStore = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        // setUp starts Koin and initialises WorkManager again for each test, so process-wide state
        // must be cleared before the next test begins.
        AppRule.resetProcess()
    }

    @Test
    fun refreshKeepsTheNewTokensAndAFailedRefreshGivesNull() {
        val newTokens = AuthUserInfo("7", "access2", "refresh2")
        repository.refreshAnswer = ApiResponse.Success(newTokens)
        assertEquals(ApiResponse.Success(newTokens), authUseCase.refreshToken(AuthUserInfo("7", "access1", "refresh1")))
        assertEquals(newTokens, authUseCase.authUserInfo)
        assertEquals(newTokens, keyStore.authUserInfo)

        // A 401 error makes refreshToken return null, while authUserInfo keeps the tokens of the
        // last successful refresh.
        repository.refreshAnswer = ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("expired", 401))
        assertNull(authUseCase.refreshToken(newTokens))
        assertEquals(newTokens, authUseCase.authUserInfo)
    }

    @Test
    fun theSecondRejectedCodeInARowLeadsToSupport() = runBlocking {
        val user = AuthUser("123-456-789 01", "79001234567", "Petrov", "Ivan", "")
        repository.loginAnswer = ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("wrong code", 403))

        authUseCase.login(user, CodeType.SMS, "111111")
        // login returns before the answer is handled, so the test waits on loginState for the
        // Error state, with a timeout.
        withTimeout(5000) { authUseCase.loginState.first { it is LoadingState.Error } }
        // The first rejection is counted just after its error state is set.
        withTimeout(5000) { while (!keyStore.isLastAuthUnsuccessful) delay(10) }

        // With UNDISPATCHED start, the coroutine reaches first() and subscribes to loginEffect
        // before the second login runs. An effect sent with no collector would otherwise be missed
        // if the flow does not replay.
        val effect = async(start = CoroutineStart.UNDISPATCHED) { authUseCase.loginEffect.first() }
        authUseCase.login(user, CodeType.SMS, "222222")
        assertEquals(AuthEffect.ForceFeedback, withTimeout(5000) { effect.await() })
    }

    private class FakeAuthRepository : AuthRepository {
        var refreshAnswer: ApiResponse<AuthUserInfo> = ApiResponse.Success(AuthUserInfo("", "", ""))
        var loginAnswer: ApiResponse<AuthUserInfo> = ApiResponse.Success(AuthUserInfo("", "", ""))

        override fun refreshToken(accessToken: String, refreshToken: String) = refreshAnswer
        override suspend fun login(user: AuthUser, confirmType: String, confirmCode: String) = loginAnswer
        override suspend fun registration(
            user: AuthUser, sex: Gender, birthdate: LocalDate, email: String, code: String
        ): ApiResponse<AuthUserInfo> = error("unused")
        override suspend fun sendRegisterCode(phone: String): ApiResponse<Unit> = error("unused")
        override suspend fun validateRegisterCode(phone: String, code: String): ApiResponse<Unit> = error("unused")
        override suspend fun revokeToken(): ApiResponse<Unit> = error("unused")
        override suspend fun sendLoginCode(user: AuthUser, codeType: CodeType): ApiResponse<Unit> = error("unused")
    }
}
