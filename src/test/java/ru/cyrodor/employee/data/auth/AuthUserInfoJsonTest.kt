/*
 * Checks the AuthUserInfo adapter that a bare Moshi finds for the class. Unknown keys such as
 * extra are skipped. A missing refresh_token or a null access_token makes fromJson throw
 * JsonDataException instead of yielding nulls.
 */
package ru.cyrodor.employee.data.auth

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo

class AuthUserInfoJsonTest {
    private val adapter = Moshi.Builder().build().adapter(AuthUserInfo::class.java)

    @Test
    fun tokensAnswerIsReadByTheCheckedInAdapter() {
        val info = adapter.fromJson("""{"user_id":"7","access_token":"a","refresh_token":"r","extra":1}""")
        assertEquals(AuthUserInfo("7", "a", "r"), info)
    }

    @Test
    fun missingOrNullTokenIsRefused() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"user_id":"7","access_token":"a"}""") }
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"user_id":"7","access_token":null,"refresh_token":"r"}""")
        }
    }
}
