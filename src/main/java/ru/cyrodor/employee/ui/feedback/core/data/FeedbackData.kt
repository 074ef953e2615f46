/*
 * Builds the ordered lists of input elements for the support and hotline feedback forms. An
 * authorized user gets a support comment and a file attachment. Otherwise an email field comes
 * first, followed by a comment prefilled with the failed-auth user's details. The hotline form
 * puts a topic spinner first. The lazy elements are created once per FeedbackData, and every call
 * reuses them, so any value stored in them stays between calls.
 */
package ru.cyrodor.employee.ui.feedback.core.data

import android.content.res.Resources

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.core.utilities.security.HashHelper
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineTopic
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackCommentType
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement

class FeedbackData {
    private val email by lazy { FeedbackElement.Email }
    private val supportComment by lazy { FeedbackElement.Comment(type = FeedbackCommentType.SUPPORT) }
    private val hotlineComment by lazy { FeedbackElement.Comment(type = FeedbackCommentType.HOTLINE) }
    private val file by lazy { FeedbackElement.AddFile(R.string.support_attach_file) }

    private val regularSettingsList by lazy { listOf(supportComment, file) }

    fun getHotlineNewRequestInputs(topics: List<HotlineTopic>): List<FeedbackElement> =
        listOf(FeedbackElement.Spinner(topics), hotlineComment, file)

    /**
     * A new Comment is built on each call, so its prefilled text is never shared, unlike the lazy
     * email and file.
     */
    private fun getUnauthorizedSettings(authUser: AuthUser?, resources: Resources) =
        listOf(
            email,
            FeedbackElement.Comment(
                type = if (authUser == null) FeedbackCommentType.SUPPORT else FeedbackCommentType.AUTH_FAIL,
            ).apply { value = createUserText(authUser, resources) },
            file
        )

    private fun createUserText(authUser: AuthUser?, resources: Resources): String {
        // With no user the comment is SUPPORT type and starts empty.
        authUser ?: return ""
        return buildString {
            append(resources.getText(R.string.support_failed_auth_help))
            append('\n')
            append(authUser.surname)
            append('\n')
            append(authUser.name)
            append('\n')
            append(authUser.patronymic)
            append('\n')
            // Separators are stripped from the SNILS first, so "123-456-789 00" becomes
            // "12345678900", and only its MD5 hash goes into the text.
            append(HashHelper.md5(authUser.snils.onlyDigits()))
        }
    }

    /**
     * When isUserAuthorized is true, authUser and resources are ignored.
     */
    fun getFeedbackElements(
        isUserAuthorized: Boolean,
        authUser: AuthUser?,
        resources: Resources
    ): List<FeedbackElement> = if (isUserAuthorized) regularSettingsList else getUnauthorizedSettings(
        authUser,
        resources
    )
}
