/*
 * Status of one card request: error, loading or success, each a singleton.
 */
package ru.cyrodor.employee.ui.card.main.models

sealed class CardReqStatus {
    object Error: CardReqStatus()
    object Loading : CardReqStatus()
    object Success : CardReqStatus()
}
