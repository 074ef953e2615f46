/*
 * Holds fixed web addresses: absolute URLs for the update check and for external pages, plus
 * agreement page paths.
 */
package ru.cyrodor.employee.data.core

object UrlConstants {

    const val APP_UPDATE_CHECKER_URL = "https://mobile.cloud.employer.example/emp/version.droid"

    const val MEDIA_CENTER = "https://press-center.employer.example"

    const val VACANCIES_URL = "https://kazan.hh.ru/employer/575665"

    /**
     * These four agreement paths are relative, with no scheme or host.
     */
    const val PERSONAL_DATA_AGREEMENT = "static/personal_data.html"
    const val LICENCE_AGREEMENT = "static/agreement.html"
    const val ADVERTISEMENT_AGREEMENT = "static/receive_promotional.html"
    const val PRIVACY_AGREEMENT = "static/privacy.html"

    const val HOTLINE_URL = "https://old.employer.example/goryachaya-liniya"

}
