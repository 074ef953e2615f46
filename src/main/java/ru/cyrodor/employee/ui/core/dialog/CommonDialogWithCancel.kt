/*
 * Shows a dialog with a title, subtitle, confirm button and cancel button, whose texts come from
 * string resources. setText resolves the ids into four StateFlows, and it may run before the view
 * exists. Once the view is created, initObservables copies each flow into its view while the view
 * lifecycle is at least STARTED, so later setText calls also update a visible dialog. The texts go
 * into the saved-state Bundle and are read back in onCreate, but the two callbacks live only on
 * the instance and are null after recreation.
 */
package ru.cyrodor.employee.ui.core.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.DialogCommonWithCancelBinding

class CommonDialogWithCancel : DialogFragment(R.layout.dialog_common_with_cancel) {

    companion object {
        /**
         * onSaveInstanceState writes with these keys and onCreate reads with them, so they must
         * stay in step.
         */
        private const val titleKey = "titleText"
        private const val subtitleKey = "subtitleText"
        private const val buttonKey = "buttonText"
        private const val cancelKey = "cancelText"
    }

    private val binding by viewBinding(DialogCommonWithCancelBinding::bind)

    /**
     * Null means no text was set; a StateFlow keeps its last value, so a collector that starts
     * later still receives it.
     */
    private val titleText = MutableStateFlow<String?>(null)
    private val subtitleText = MutableStateFlow<String?>(null)
    private val buttonText = MutableStateFlow<String?>(null)
    private val cancelText = MutableStateFlow<String?>(null)

    /**
     * Only the confirm button calls this, and that click does not dismiss the dialog, so the
     * callback has to dismiss it if needed.
     */
    var onButtonClick: (() -> Unit)? = null

    var onDismiss: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores only on recreation; a fresh dialog keeps the values given to setText before it
        // was shown.
        savedInstanceState?.let { bundle ->
            titleText.value = bundle.getString(titleKey)
            subtitleText.value = bundle.getString(subtitleKey)

            buttonText.value = bundle.getString(buttonKey)
            cancelText.value = bundle.getString(cancelKey)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservables()

        with(binding) {
            confirmButton.setOnClickListener {
                onButtonClick?.invoke()
            }

            alterAction.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onStart() {
        super.onStart()

        // Makes the window full width, with its height following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getTheme() = R.style.RoundedCornersDialog

    /**
     * Each id left null stores null, so a call overwrites every text: setText(ctx, titleId = x)
     * also clears a subtitle set earlier.
     */
    fun setText(
        context: Context,
        titleId: Int? = null,
        subtitleId: Int? = null,
        buttonTextId: Int? = null,
        cancelBtnId: Int? = null
    ) {
        this.titleText.value = titleId?.let { context.getString(it) }
        this.subtitleText.value = subtitleId?.let { context.getString(it) }
        this.buttonText.value = buttonTextId?.let { context.getString(it) }
        this.cancelText.value = cancelBtnId?.let { resId -> context.getString(resId) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(titleKey, titleText.value)
        outState.putString(subtitleKey, subtitleText.value)
        outState.putString(buttonKey, buttonText.value)
        outState.putString(cancelKey, cancelText.value)
    }

    private fun initObservables() {
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Collection stops when the view drops below STARTED and restarts on return, and
                // the StateFlow then re-emits its current value.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    titleText.collect { binding.title.setText(it) }
                }
            }

            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    subtitleText.collect { binding.subtitle.setText(it) }
                }
            }

            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    buttonText.collect { binding.confirmButton.setText(it) }
                }
            }

            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Only the cancel text has a fallback; null shows the common_cancel string.
                    cancelText.collect { binding.alterAction.setText(it ?: resources.getString(R.string.common_cancel)) }
                }
            }
        }
    }
}
