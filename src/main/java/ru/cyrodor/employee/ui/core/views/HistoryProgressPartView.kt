/*
 * Shows one step of a progress history: a title that is faded when the step has not happened yet,
 * a date, a button label, a file button or its loading shimmer, and an optional extra-info block
 * that can be collapsed. setData copies a ProgressPart into the bound views. The extra-info block
 * is driven by a StateFlow of ExtraInfoState. setExtraMessage and the expand toggle write to it,
 * and a collector applies it to the views. That collector runs from onAttachedToWindow until
 * onDetachedFromWindow. A value written while the view is detached is still applied later, because
 * a StateFlow hands its latest value to a new collector.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setViewPadding
import ru.cyrodor.employee.databinding.ViewHistoryProgressPartBinding
import ru.cyrodor.employee.ui.core.models.ProgressPart
import ru.cyrodor.employee.ui.core.models.ProgressPartStatus

class HistoryProgressPartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Message length in characters above which the extra info starts collapsed. A 51-character
         * message starts COLLAPSED, and a 50-character one starts as FULL_TEXT.
         */
        private const val EXTRA_INFO_COLLAPSE_LEN = 50
    }

    private var onClick: (() -> Unit)? = null
    private var job: Job? = null
    /**
     * With Main.immediate, work started from the main thread runs at once instead of being posted
     * as a separate task.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    private val binding: ViewHistoryProgressPartBinding by viewBinding(vbFactory = {
        ViewHistoryProgressPartBinding.inflate(LayoutInflater.from(context), this)
    })
    /**
     * It starts as GONE, so the extra block stays hidden until setData supplies a message.
     */
    private val extraInfoState = MutableStateFlow(ExtraInfoState.GONE)

    /**
     * Kept so that a new model with the same extra message does not reset the state, which keeps
     * the user's expanded or collapsed choice.
     */
    private var previousModel: ProgressPart? = null

    init {
        orientation = VERTICAL
        binding.file.setOnClickListener {
            onClick?.invoke()
        }
        // Only EXPANDED and COLLAPSED swap with each other; clicks in any other state change
        // nothing.
        binding.extraExpand.setOnClickListener {
            when (extraInfoState.value) {
                ExtraInfoState.EXPANDED -> extraInfoState.value = ExtraInfoState.COLLAPSED
                ExtraInfoState.COLLAPSED -> extraInfoState.value = ExtraInfoState.EXPANDED
                else -> Unit
            }
        }
    }

    /**
     * Both heights come from layout, so they read 0 before the first layout pass.
     */
    val titleHeight get() = with(binding) { title.height }

    val viewHeight get() = with(binding) { root.height }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        job?.cancel()
        job = null
        // Any earlier job is cancelled first, so attaching again never leaves two collectors
        // writing to the same views.
        job = extraInfoState.onEach { state ->
            when (state) {
                ExtraInfoState.EXPANDED -> {
                    with(binding) {
                        extraContainer.isVisible = true
                        extraExpand.isVisible = true
                        extraInfo.maxLines = Int.MAX_VALUE
                        extraInfo.ellipsize = null
                        extraExpand.setText(R.string.document_order_solution_collapse)
                    }
                }
                ExtraInfoState.COLLAPSED -> {
                    with(binding) {
                        extraContainer.isVisible = true
                        extraExpand.isVisible = true
                        extraInfo.maxLines = 3
                        extraInfo.ellipsize = TextUtils.TruncateAt.END
                        extraExpand.setText(R.string.document_order_solution_expand)
                    }
                }
                ExtraInfoState.FULL_TEXT -> {
                    with(binding) {
                        extraContainer.isVisible = true
                        extraInfo.ellipsize = null
                        extraInfo.maxLines = Int.MAX_VALUE
                        extraExpand.isVisible = false
                    }
                }
                ExtraInfoState.GONE -> {
                    // Only the container is hidden; the inner views keep whatever settings the
                    // last visible state gave them.
                    binding.extraContainer.isVisible = false
                }
                else -> Unit
            }
        }.launchIn(scope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        job = null
    }

    fun setData(data: ProgressPart) {
        with(binding) {
            title.text = resources.getString(data.titleId)
            title.alpha = when (data.status) {
                ProgressPartStatus.NOT_HAPPENED -> 0.3F
                else -> 1F
            }
            buttonTv.text = data.buttonText
            // If dateDisplay is null, the old date text stays, while visibility depends on date
            // rather than on dateDisplay.
            data.dateDisplay?.let { date.text = it }
            date.isVisible = data.date != null

            setFileState(this, data.showFileButton)

            if (previousModel == null) {
                setExtraMessage(data)
            } else if (data.extraInfoMessage != previousModel?.extraInfoMessage) {
                setExtraMessage(data)
            }
            previousModel = data
        }
    }

    private fun setFileState(
        binding: ViewHistoryProgressPartBinding,
        fileButtonState: ShowFileButtonState
    ) {
        with(binding) {
            // Both are hidden first, so a state not matched below shows neither of them.
            shimmer.isVisible = false
            file.isVisible = false

            when (fileButtonState) {
                ShowFileButtonState.LOADING -> {
                    shimmer.isVisible = true
                    file.isVisible = false
                }
                ShowFileButtonState.VISIBLE -> {
                    shimmer.isVisible = false
                    file.isVisible = true
                }
                ShowFileButtonState.INVISIBLE -> {
                    shimmer.isVisible = false
                    file.isVisible = false
                }
                else -> Unit
            }
        }
    }

    private fun setExtraMessage(data: ProgressPart) {
        if (data.extraInfoMessage != null) {
            binding.extraTitle.text = data.extraInfoTitle
            binding.extraTitle.isVisible = data.extraInfoTitle != null
            binding.extraInfo.text = data.extraInfoMessage
            // Long messages get no bottom padding and start collapsed to three lines. Short ones
            // get 10 dp of padding and are shown in full with no toggle.
            if (data.extraInfoMessage!!.length > EXTRA_INFO_COLLAPSE_LEN) {
                binding.extraContainer.setViewPadding(bottom = 0)
                extraInfoState.value = ExtraInfoState.COLLAPSED
            } else {
                binding.extraContainer.setViewPadding(bottom = 10.getDp().toInt())
                extraInfoState.value = ExtraInfoState.FULL_TEXT
            }
        } else {
            extraInfoState.value = ExtraInfoState.GONE
        }
    }

    /**
     * Only stored here: the click listener set on the file view in init calls whatever action is
     * current, so it can be replaced at any time.
     */
    fun setOnFileClickListener(action: () -> Unit) {
        onClick = action
    }
}
