/*
 * Shows a confirmation dialog built on a shared two-button info layout, and fills its title,
 * description and button labels from the hotline rating quit strings. The host sets the two
 * callback properties after creating the fragment. Each button runs its callback, if one is set,
 * and closes the dialog. The window is stretched to full width in onStart.
 */
package ru.cyrodor.employee.ui.feedback.hotline.rating.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.DialogTwoPitStandardInfoBinding

class HotlineRatingDialogFragment :
    DialogFragment(R.layout.dialog_two_pit_standard_info) {

    private val binding by viewBinding(DialogTwoPitStandardInfoBinding::bind)

    /**
     * These are plain properties and are not stored in the arguments. After the system recreates
     * the fragment they are null, so a click then only dismisses the dialog.
     */
    var onNegativeButtonClick: (() -> Unit)? = null
    var onPositiveButtonClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme_transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            title.setText(R.string.hotline_rating_quit_dialog_title)
            description.setText(R.string.hotline_rating_quit_dialog_description)
            submit.setText(R.string.hotline_rating_quit_dialog_positive)
            submit.setType(0)
            // The positive path runs the callback before dismissing. The negative path below
            // dismisses first and then runs its callback.
            submit.setOnClickListener {
                onPositiveButtonClick?.invoke()
                dismiss()
            }
            cancel.setText(R.string.hotline_rating_quit_dialog_negative)
            cancel.setOnClickListener {
                dismiss()
                onNegativeButtonClick?.invoke()
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // This is done here rather than in onCreate because the dialog's window only exists once
        // the dialog has been created. The window gets full width and wraps its content height.
        requireDialog().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        const val TAG = "HotlineRatingDialogFragmentTAG"
    }

}
