/*
 * QR screen open types, bonus or qr, each with its raw string.
 */
package ru.cyrodor.employee.core.analytics

enum class QRCodeOpenType(val rawValue: String) {
    BONUS("bonus"), QR("qr");
}
