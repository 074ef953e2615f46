/*
 * Code delivery types with their wire strings.
 */
package ru.cyrodor.employee.data.auth.dto

enum class CodeType(val rawValue: String) {

    SMS("SMS"),
    CALL("CALL");

    companion object {
        /**
         * A null or unknown rawValue yields null.
         */
        fun from(rawValue: String?) = entries.findLast { it.rawValue == rawValue }
    }
}
