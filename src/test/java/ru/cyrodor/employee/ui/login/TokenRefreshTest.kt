package ru.cyrodor.employee.ui.login

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.profile.repository.ProfileRepository

/** A call the server answers 401 (expired token) is repeated with the refreshed tokens, which the app keeps. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun expiredTokenIsRefreshedAndTheCallRepeated() {
        app.signIn()
        val expired = keyStore.authUserInfo!!.accessToken
        app.server.expireTokens()
        val answer = runBlocking { GlobalContext.get().get<ProfileRepository>().getUserInfo() }
        assertTrue(answer.toString(), answer is ApiResponse.Success)
        assertNotEquals(expired, keyStore.authUserInfo!!.accessToken)
        assertTrue(app.hasSessionFor("79001234567"))
    }
}
