/*
 * Shows a one-button confirmation after a PIN code has been created. When its view is built, it
 * tells AppAccessManager via setShowDialog(false) and fills the shared common-dialog layout with
 * the success title, subtitle and button text. The button only closes the dialog, which is
 * stretched to full width in onStart.
 */
package ru.cyrodor.employee.ui.pincode.fragments.homeScreen

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.DialogCommonBinding
import ru.cyrodor.employee.domain.pincode.AppAccessManager

class PinCodeSetDialogFragment : DialogFragment(R.layout.dialog_common) {

    companion object {
        const val TAG = "PinCodeSetDialogFragmentTAG"
    }

    private val binding by viewBinding(DialogCommonBinding::bind)
    /**
     * Looked up through Koin when first used, not at construction.
     */
    private val appAccessManager: AppAccessManager by KoinJavaComponent.inject(AppAccessManager::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so it runs again when the dialog is recreated, before
        // any text is set.
        appAccessManager.setShowDialog(value = false)

        binding.title.text = resources.getString(R.string.pin_code_create_success_title)
        binding.subtitle.text = resources.getString(R.string.pin_code_create_success_subtitle)

        binding.confirmButton.setText(R.string.common_great)
        binding.confirmButton.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // Safe calls skip the resize when no dialog or window exists.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornersDialog
    }


}
