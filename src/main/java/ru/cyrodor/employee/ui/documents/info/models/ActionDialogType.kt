package ru.cyrodor.employee.ui.documents.info.models

/**
 * Kind of event a dialog offers; see DialogInfo.dialogType.
 */
enum class ActionDialogType {
    /**
     * Определяет позитивное событие
     */
    POSITIVE,

    /**
     * Определяет негативное событие
     */
    NEGATIVE
}
