package ru.cyrodor.employee.ui.documents.info.models

/**
 * Описание всплывающего диалогового окна.
 * Возможные параметры кастомизации:
 * 1. [title] - заголовок
 * 2. [description] - описание
 * 3. [dialogType] - указатт доступное событие
 * 4. [buttonSubmitText] - текст позитивной кнопки
 * 5. [buttonCancelText] - текст негативной кнопки
 * 6. [listener] - событие на нажатие позитивной кнопки
 */
data class DialogInfo(
    var title: String,
    var description: String,
    var dialogType: ActionDialogType,
    var buttonSubmitText: String,
    var buttonCancelText: String,
    var listener: () -> Unit
)
