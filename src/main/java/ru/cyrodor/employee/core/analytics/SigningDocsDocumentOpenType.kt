/*
 * Signing document open type, new or signed, with its raw analytics string.
 */
package ru.cyrodor.employee.core.analytics

enum class SigningDocsDocumentOpenType(val rawValue: String) {
    NEW("new"), SIGNED("signed");
}
