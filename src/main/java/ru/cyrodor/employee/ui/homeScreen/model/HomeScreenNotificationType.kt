/*
 * Lists the kinds of home-screen notification as a sealed hierarchy, each holding a title string
 * resource, a title resource for use without a name, and a priority. Order and hotline kinds carry
 * the id they point to, while the others are singletons. The is* checks let callers branch on the
 * kind without writing type tests. Ranking runs certificate (4), privilege (3), hotline response
 * (2) and hotline rating (1), then -1 for each kind left at the default, with RestrictedAccess and
 * AppUpdateAvailable above all at Int.MAX_VALUE.
 */
package ru.cyrodor.employee.ui.homeScreen.model

import androidx.annotation.StringRes
import ru.cyrodor.employee.R

/**
 * titleResId is null only for AppUpdateAvailable, so code reading it must fall back to
 * titleNoNameResId, which every kind sets.
 */
sealed class HomeScreenNotificationType(
    @StringRes
    val titleResId: Int?,
    @StringRes
    val titleNoNameResId: Int,
    // -1 - is the worst priority.
    val priority: Int = DefaultPriority,
) {

    fun isCertStatus() = this is CertificateStatus

    fun isPrivilegeStatus() = this is PrivilegeOrderStatus

    /**
     * One check covers both hotline kinds, so a response and a rating are treated alike wherever
     * this is used.
     */
    fun isHotline() = this is HotlineResponse || this is HotlineRating

    fun isRestrictedAccess() = this is RestrictedAccess

    fun isCallerId() = this is CallerId

    fun isBiometric() = this is BiometricAuth

    fun isAppUpdate() = this is AppUpdateAvailable

    data class CertificateStatus(
        val orderId: String
    ) : HomeScreenNotificationType(
        R.string.home_document_ready,
        R.string.home_document_ready_noname,
        CertificateOrderPriority,
    )

    data class PrivilegeOrderStatus(
        val orderId: String
    ) : HomeScreenNotificationType(
        R.string.home_privilege_notification,
        R.string.home_privilege_notification_noname,
        PrivilegeOrderPriority,
    )

    data class HotlineResponse(
        val id: Long
    ) : HomeScreenNotificationType(
        R.string.home_hotline_response_ready,
        R.string.home_hotline_response_ready_noname,
        HotlineResponsePriority,
    )

    data class HotlineRating(
        val id: Long
    ) : HomeScreenNotificationType(
        R.string.home_hotline_rating_ready,
        R.string.home_hotline_rating_ready_noname,
        HotlineRatingPriority,
    )

    /**
     * Shares MAX_PRIORITY with AppUpdateAvailable, so neither one outranks the other by priority.
     */
    data object RestrictedAccess : HomeScreenNotificationType(
        R.string.restricted_account_notification_text,
        R.string.restricted_account_notification_text_noname,
        MAX_PRIORITY,
    )
    /**
     * CallerId keeps the default priority, so it ties with BiometricAuth and Default at the bottom
     * of the ranking.
     */
    data object CallerId : HomeScreenNotificationType(
        R.string.home_phonebook_caller_id,
        R.string.home_phonebook_caller_id_noname,
    )

    data object BiometricAuth : HomeScreenNotificationType(
        R.string.home_biometric_auth,
        R.string.home_biometric_auth_noname,
    )

    data object AppUpdateAvailable : HomeScreenNotificationType(
        null,
        R.string.home_app_update_available_noname,
        MAX_PRIORITY,
    )

    data object Default : HomeScreenNotificationType(
        R.string.home_welcome,
        R.string.home_welcome_noname,
    )

    companion object {

        private const val DefaultPriority = -1

        private const val HotlineRatingPriority = 1

        private const val HotlineResponsePriority = 2

        private const val PrivilegeOrderPriority = 3

        private const val CertificateOrderPriority = 4

        /**
         * Unlike the other priorities this one is public, so code outside this class can compare
         * against the top rank.
         */
        const val MAX_PRIORITY = Int.MAX_VALUE
    }
}
