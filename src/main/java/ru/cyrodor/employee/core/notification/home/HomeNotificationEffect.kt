/*
 * Lists the actions a home screen notification can request: objects carry no data, while data
 * classes carry the id or guid, plus an order type for certificates, of the item to open.
 */
package ru.cyrodor.employee.core.notification.home

import ru.cyrodor.employee.data.documents.dto.OrderType

sealed class HomeNotificationEffect {

    data object TryEnableCallerId : HomeNotificationEffect()


    data object TryEnableBiometricAuth : HomeNotificationEffect()

    data object OpenRestrictedAccessScreen : HomeNotificationEffect()

    data class OpenCertOrderInfo(val guid: String, val type: OrderType) : HomeNotificationEffect()

    data class OpenPrivilegeOrderInfo(val guid: String) : HomeNotificationEffect()

    data class OpenHotlineResponse(val id: Long) : HomeNotificationEffect()

    data class OpenHotlineRating(val id: Long) : HomeNotificationEffect()

    data object GoToAppUpdate : HomeNotificationEffect()
}
