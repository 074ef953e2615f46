package ru.cyrodor.employee.ui.core.fragments

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.errors.ErrorProcessor
import ru.cyrodor.employee.core.errors.NotificationDisplay
import ru.cyrodor.employee.ui.core.dialog.NotificationDialog

/**
 * Базовый фрагмент диалога, выполняющий конфигурацию страниц.
 *
 * @property layoutRes идентификатор макета.
 */
open class SuperDialogFragment(@LayoutRes val layoutRes: Int) : DialogFragment(layoutRes) {

    /**
     * Lazy because resources need an attached fragment; created on the first error.
     */
    private val errorProcessor by lazy {
        ErrorProcessor(
            resources,
            object : NotificationDisplay {
                // Forwards processor output to this fragment's private showNotification.
                override fun showNotification(p0: String, p1: ErrorManagerError, p2: (() -> Unit)?) =
                    this@SuperDialogFragment.showNotification(p0, p1, p2)
            }
        )
    }

    fun showDialogError(error: ErrorManagerError) {
        errorProcessor.process(error)
    }

    /**
     * Показать уведомление на экране.
     *
     * @param message текст сообщения.
     * @param error ошибка, к которой относится уведомление.
     * @param action действие уведомления.
     */
    private fun showNotification(
        message: String,
        error: ErrorManagerError,
        action: (() -> Unit)?,
    ) {
        // A detached fragment shows nothing. Only the message text reaches the dialog.
        context?.let { context ->
            val dialog = NotificationDialog(context).apply {
                setText(message)
            }
            dialog.show()
        }
    }
}
