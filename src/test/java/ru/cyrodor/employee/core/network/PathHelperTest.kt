/*
 * Checks PathHelper.isAuthRequired with the base path api/. The anonymous feedback, anonymous file
 * and token refresh paths need no token, while plain feedback and user info do.
 */
package ru.cyrodor.employee.core.network

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PathHelperTest {
    /**
     * HeaderInterceptor asks with the request's encoded path less its trailing slash.
     */
    @Test
    fun anonymousFeedbackCallsGoWithoutTheToken() {
        assertFalse(PathHelper.isAuthRequired("api/", "/api/feedback/anon-feedback"))
        assertFalse(PathHelper.isAuthRequired("api/", "/api/feedback/feedback/anon-file"))
        assertFalse(PathHelper.isAuthRequired("api/", "/api/users/token/refresh"))
        // This path is a prefix of the exempt anon-file path yet still needs the token.
        assertTrue(PathHelper.isAuthRequired("api/", "/api/feedback/feedback"))
        assertTrue(PathHelper.isAuthRequired("api/", "/api/users/info"))
    }
}
