/*
 * Shows a full-width, rounded dialog with a title, a subtitle and one confirm button. The caller
 * sets the texts and callbacks through the public properties before the view is created.
 * onViewCreated copies them into the layout, and onDismiss passes the close event on to the
 * optional callback.
 */
package ru.cyrodor.employee.ui.core.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.DialogCommonBinding

class CommonDialog : DialogFragment(R.layout.dialog_common) {
    private val binding: DialogCommonBinding by viewBinding(DialogCommonBinding::bind)

    var onDismiss: (() -> Unit)? = null
    var titleText: String? = null
    var descriptionText: String? = null
    var buttonText: String? = null
    var onButtonClick: (() -> Unit)? = null

    override fun getTheme() = R.style.RoundedCornersDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The texts are read only here, so changing these properties after the view exists does
        // not update the screen.
        binding.title.setText(titleText)
        binding.subtitle.setText(descriptionText)
        binding.confirmButton.setText(buttonText)
        // A click does not close the dialog by itself, so onButtonClick must call dismiss if that
        // is wanted.
        binding.confirmButton.setOnClickListener {
            onButtonClick?.invoke()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // This runs once the dialog's window exists. It stretches the window to the full width and
        // lets the height follow the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
