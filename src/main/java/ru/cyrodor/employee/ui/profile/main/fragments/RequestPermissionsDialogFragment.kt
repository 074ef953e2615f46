/*
 * Shows a confirm/cancel dialog using the caller-ID rationale texts, filling the screen width and
 * wrapping its height. Callers register the two callbacks through the setters before showing it.
 * Confirming runs the confirm action, records that fact in confirmButtonClicked, and then
 * dismisses. Any dismissal, whether from the cancel button or otherwise, ends in onDismiss, which
 * runs the close action only when confirm was not pressed. This way exactly one of the two
 * callbacks fires for a given dismissal.
 */
package ru.cyrodor.employee.ui.profile.main.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.DialogCommonWithCancelBinding

class RequestPermissionsDialogFragment :
    DialogFragment(R.layout.dialog_common_with_cancel) {

    private var onConfirmButtonAction: (() -> Unit)? = null
    private var onCloseButtonAction: (() -> Unit)? = null

    /**
     * Distinguishes a confirmation from every other way the dialog can close, since all of them
     * pass through onDismiss.
     */
    private var confirmButtonClicked = false

    private val binding by viewBinding(DialogCommonWithCancelBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            title.text = resources.getString(R.string.phonebook_callerid_rationale_title)
            subtitle.text = resources.getString(R.string.phonebook_callerid_rationale_description)

            confirmButton.setText(R.string.phonebook_callerid_rationale_button)
            confirmButton.setOnClickListener {
                onConfirmButtonAction?.invoke()
                // Must be set before dismiss(), which leads into onDismiss, or the close action
                // would also run after a confirmation.
                confirmButtonClicked = true
                dismiss()
            }

            alterAction.text = resources.getString(R.string.common_cancel)
            alterAction.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Covers the cancel button as well as any other dismissal path, because the cancel button
        // itself only calls dismiss().
        if (!confirmButtonClicked) {
            onCloseButtonAction?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getTheme(): Int =
        R.style.RoundedCornersDialog

    /**
     * Either action may stay unset, and the matching event then does nothing.
     */
    fun setOnCloseButtonAction(action: () -> Unit) {
        this.onCloseButtonAction = action
    }

    fun setOnConfirmButtonAction(action: () -> Unit) {
        this.onConfirmButtonAction = action
    }
}
