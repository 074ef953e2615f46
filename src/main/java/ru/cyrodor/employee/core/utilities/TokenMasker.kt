/*
 * Masks every JSON-style token value in a text so that only its last characters remain visible.
 */
package ru.cyrodor.employee.core.utilities

object TokenMasker {
    private val tokenRegex = "token\"[ \n]*:[ \n]*\".*?\"".toRegex()

    fun replaceTokens(text: String): String {
        var result = text
        try {
            // dropLast(1) removes the closing quote, so "token":"abcdefghij" becomes
            // "token":"<...>efghij". If anything throws, the text comes back unmasked.
            result = text.replace(tokenRegex) {
                "token\":\"<...>${it.value.dropLast(1).suffix(tokenSuffixLength)}\""
            }
        } catch (t: Throwable) {
        }
        return result
    }

    const val tokenSuffixLength = 6
}
