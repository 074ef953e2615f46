/*
 * Classifies API request paths: whether they need an auth header, whether they need signing, and
 * where media lives. Auth uses prefix matching and signing uses suffix matching, and each pattern
 * is joined to the API prefix first.
 */
package ru.cyrodor.employee.core.network

import ru.cyrodor.employee.core.utilities.helpers.StringHelper

object PathHelper {

    private const val mediaPath = "/media"

    private val excludePaths = arrayOf(
        "users/login",
        "users/confirm_phone",
        "users/token/refresh",
        "feedback/feedback/anon-file/",
        "feedback/anon-feedback/"


    )
    private val includePaths = arrayOf(
        "users",
        "creatio",
        "benefits",
        "pushes",
        "feedback/",
        "alfa",
        "treatments",
        "events",
        "phone_book"
    )

    private val signPaths = arrayOf(
        "users/login",
        "users/confirm_phone",
        "users/qrcode"
    )

    /**
     * The first include entry that prefixes the path decides the result, and the path is public
     * only if an exclude entry also prefixes it. With prefix "api/", "/api/users/login" returns
     * false and "/api/users/me" returns true.
     */
    fun isAuthRequired(apiPrefix: String, path: String): Boolean {
        includePaths.forEach {
            if (path.startsWith(getRelativePath(apiPrefix, it))) {
                excludePaths.forEach { nestedPath ->
                    // HeaderInterceptor passes the path without its trailing slash, so the
                    // entry's own trailing slash is dropped too.
                    if (path.startsWith(getRelativePath(apiPrefix, nestedPath).trimEnd('/'))) {
                        return false
                    }
                }
                return true
            }
        }

        return false
    }

    fun isSignRequired(apiPrefix: String, path: String): Boolean {
        signPaths.forEach {
            // Suffix match: with prefix "api/", any path ending in "/api/users/qrcode" needs a
            // signature.
            if (path.endsWith(getRelativePath(apiPrefix, it))) return true
        }
        return false
    }

    fun getMediaPath(apiPrefix: String) = StringHelper.getFullUrl(apiPrefix, mediaPath)

    private fun getRelativePath(apiPrefix: String, path: String): String {
        // The prefix is joined with no separator, so "api/" and "users" give "/api/users".
        return "/$apiPrefix$path"
    }
}
