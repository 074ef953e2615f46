/*
 * A two-button confirmation dialog driven by a DialogInfo. Callers create it and call
 * setDialogInfo before showing it. onCreate copies the info into the ViewModel so it survives
 * configuration changes, and onViewCreated reads it back to set the texts, wire the buttons and
 * pick the submit style. Submit runs the info's listener and then dismisses, while cancel only
 * dismisses.
 */
package ru.cyrodor.employee.ui.sharedOrders.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.DialogTwoPitStandardInfoBinding
import ru.cyrodor.employee.ui.documents.info.models.ActionDialogType
import ru.cyrodor.employee.ui.documents.info.models.DialogInfo
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.ActionDialogViewModel

class ActionDialogFragment :
    DialogFragment(R.layout.dialog_two_pit_standard_info) {

    companion object {
        const val TAG = "ActionDialogFragment"
    }

    private lateinit var dialogInfo: DialogInfo

    private val binding by viewBinding(DialogTwoPitStandardInfoBinding::bind)
    private val viewModel by viewModels<ActionDialogViewModel>()

    /**
     * Returns this so the call can be chained between construction and showing.
     */
    fun setDialogInfo(dialogInfo: DialogInfo): ActionDialogFragment {
        this.dialogInfo = dialogInfo
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme_transparent)
        // After recreation the fragment is rebuilt without setDialogInfo, so the field is unset.
        // The retained ViewModel copy is used, and the field is read only on first creation.
        // After the process was recreated neither is set, and the dialog closes.
        if (viewModel.getDialogInfoOrNull() == null) {
            if (!::dialogInfo.isInitialized) return dismiss()
            viewModel.setDialogInfo(dialogInfo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            with(viewModel.getDialogInfo()) {
                // Title and description are qualified with binding because, inside
                // with(DialogInfo), a bare title or description would resolve to the DialogInfo's
                // own property.
                binding.title.setText(this.title)
                binding.description.setText(this.description)
                cancel.setText(this.buttonCancelText)
                submit.setText(this.buttonSubmitText)
                submit.setOnClickListener {
                    // The listener runs before dismiss, while the fragment is still attached.
                    this.listener.invoke()
                    dismiss()
                }
                cancel.setOnClickListener {
                    dismiss()
                }
                // Dialog types other than NEGATIVE and POSITIVE keep the submit style from the
                // layout.
                when (this.dialogType) {
                    ActionDialogType.NEGATIVE -> submit.setType(2)
                    ActionDialogType.POSITIVE -> submit.setType(0)
                    else -> {
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart, once the dialog window exists. The dialog spans the full
        // width, and its height fits the content.
        requireDialog().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
