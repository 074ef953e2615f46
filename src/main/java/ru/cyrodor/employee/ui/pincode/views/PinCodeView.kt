/*
 * A four-digit PIN entry widget. A transparent, cursorless EditText is laid over a row of dot
 * views and receives the keystrokes. A TextWatcher turns each text change into per-dot states.
 * When four digits are present, the callback given to setValidation decides the result, and that
 * result is emitted on isCodeValid. A failing code turns every dot red and locks input for a
 * second, then clears the text and reopens the keyboard. The enlarged-dot delay, the error pause
 * and clearAll all launch in the scope passed to setScope, so those steps are skipped while no
 * scope is set.
 */
package ru.cyrodor.employee.ui.pincode.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.views.getDp

class PinCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {

        private const val TAG = "PinCodeViewTAG"

        /**
         * Milliseconds a newly typed dot stays enlarged before switching to the normal entered
         * look.
         */
        private const val INPUT_DISPLAY_DELAY = 500L
        /**
         * Milliseconds the red error state stays visible and input stays disabled after a rejected
         * code.
         */
        private const val ERROR_DISPLAY_DELAY = 1000L

        /**
         * Sets the number of dots, the EditText length limit and the length that triggers
         * validation.
         */
        private const val CODE_LENGTH = 4
    }

    /**
     * Receives the complete code and returns whether it is accepted; while null, a full code is
     * neither checked nor emitted.
     */
    internal var validate: ((String) -> Boolean)? = null

    private val inputContainer = LinearLayout(context).apply {
        // -1 is MATCH_PARENT, so the row fills the view and its dots are centred horizontally.
        layoutParams = LayoutParams(-1, -1)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    private val inputs = List(CODE_LENGTH) { PinCodeInputView(context) }

    /**
     * Added last in init, so it sits above the dots and takes every touch and key. Transparent
     * text hides the typed digits.
     */
    internal val editText = EditText(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        setTextColor(ContextCompat.getColor(context, android.R.color.transparent))
        isCursorVisible = false
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        inputType = InputType.TYPE_CLASS_PHONE or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        layoutParams = LayoutParams(-1, -1)
        if (Build.VERSION.SDK_INT >= 26) {
            // Keeps the autofill framework from offering to fill this field or anything inside it.
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        // Only the ten digits get through, whatever keyboard the phone input type brings up.
        keyListener = DigitsKeyListener.getInstance("0123456789")

        // Suppresses the text selection menu (copy/paste)
        customSelectionActionModeCallback = object : ActionMode.Callback {

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }
        }

    }

    private var scope: CoroutineScope? = null
    /**
     * Holds the error pause; clearAll joins it so a reset waits until the error display is over.
     */
    internal var errorJob: Job? = null

    /**
     * With no replay, a collector that subscribes late misses earlier results. The one-slot buffer
     * that drops the oldest value means tryEmit always succeeds, even with no collector.
     */
    private val _isCodeValid = MutableSharedFlow<PinCodeValidData>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val isCodeValid: SharedFlow<PinCodeValidData> = _isCodeValid.asSharedFlow()

    init {

        addView(inputContainer)
        // Every dot except the last gets a 15dp right margin, so the gaps sit only between dots.
        inputs.forEachIndexed { index, v ->
            if (inputs.lastIndex != index) {
                inputContainer.addView(
                    v, LinearLayout.LayoutParams(-2, -2).apply {
                        setMargins(0, 0, getDp(15).toInt(), 0)
                    }
                )
            } else {
                inputContainer.addView(v)
            }
        }

        // Text captured before each edit, so afterTextChanged can tell a deletion from an
        // insertion.
        var textBeforeChange = ""

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textBeforeChange = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""

                // On a deletion, such as "123" becoming "12", clearOne(2) keeps dots 0 and 1
                // filled and empties the rest.
                if (textBeforeChange.length > text.length) {
                    clearOne(text.length)
                } else {
                    // The newest digit sits at length - 1. Typing "123" passes 2, which fills dots
                    // 0 and 1, enlarges dot 2 and leaves dot 3 empty.
                    updateInputState(text.length - 1)

                    if (text.length == CODE_LENGTH) {
                        validate?.let { validate ->
                            val isComplete = validate.invoke(text)

                            if (!isComplete) {
                                // Disabling the field blocks typing while the error is shown.
                                editText.isEnabled = false
                                clearErrorJob()

                                // The coroutine shows the error and then just waits. The reset is
                                // in the completion handler, so it runs when the delay ends and
                                // also when the job is cancelled.
                                errorJob = scope?.launch {
                                    setError()
                                    delay(ERROR_DISPLAY_DELAY)
                                }?.apply {
                                    invokeOnCompletion {
                                        // Clearing the text fires the watcher again as a deletion
                                        // to empty, which resets every dot through clearOne(0).
                                        editText.text.clear()
                                        editText.isEnabled = true
                                        editText.showKeyboard()
                                    }
                                }
                            }

                            // Fires for accepted and rejected codes alike, carrying the code and
                            // the verdict.
                            _isCodeValid.tryEmit(
                                PinCodeValidData(
                                    code = text,
                                    isValid = isComplete
                                )
                            )
                        }
                    }
                }
            }
        })

        addView(editText)
    }

    fun clearAll() {
        // Waits for any pending error pause before resetting, so the red dots are not cut short.
        // The reset then cancels each dot's pending enlargement timer.
        scope?.launch {
            errorJob?.join()
            inputs.forEach { input ->
                input.clearJustEnteredJob()
                input.setState(PinCodeInputView.InputState.NotEntered)
            }
            editText.text.clear()
        }
    }

    /**
     * Marks every dot red and cancels pending enlargement timers, so no timer can later repaint a
     * dot as entered.
     */
    internal fun setError() {
        inputs.forEach { input ->
            input.clearJustEnteredJob()
            input.setState(PinCodeInputView.InputState.Error)
        }
    }

    /**
     * index is the new text length: dots below it stay entered and the rest become empty.
     */
    internal fun clearOne(index: Int) {
        inputs.forEachIndexed { i, input ->
            when {
                i < index -> input.setState(PinCodeInputView.InputState.Entered)
                else -> input.setState(PinCodeInputView.InputState.NotEntered)
            }
            input.clearJustEnteredJob()
        }
    }

    /**
     * pos is the index of the last digit typed; pos = -1 turns every dot empty.
     */
    internal fun updateInputState(pos: Int) {
        inputs.forEachIndexed { index, input ->
            when {
                index < pos -> {
                    input.setState(PinCodeInputView.InputState.Entered)
                    input.clearJustEnteredJob()
                }
                index == pos -> {
                    input.setState(PinCodeInputView.InputState.JustEntered)
                    input.clearJustEnteredJob()
                    // After the delay, only this dot drops from its enlarged look to the normal
                    // entered one. The job is stored on the dot so a later update can cancel it.
                    input.showJustEnteredJob = scope?.launch {
                        delay(INPUT_DISPLAY_DELAY)
                        input.setState(PinCodeInputView.InputState.Entered)
                    }
                }
                else -> {
                    input.setState(PinCodeInputView.InputState.NotEntered)
                    input.clearJustEnteredJob()
                }
            }
            // Runs once per dot, so any text growth cancels a pending error pause.
            clearErrorJob()
        }
    }

    internal fun clearErrorJob() {
        errorJob?.cancel()
        errorJob = null
    }

    fun setScope(coroutineScope: CoroutineScope) {
        this.scope = coroutineScope
    }

    fun setValidation(isValid: ((code: String) -> Boolean)) {
        validate = isValid
    }

    internal class PinCodeInputView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : View(context, attrs, defStyleAttr) {

        /**
         * The pending timer that ends this dot's enlarged look; it is owned and replaced by the
         * outer view.
         */
        var showJustEnteredJob: Job? = null

        /**
         * The four looks a dot can take. onDraw maps each to a colour, and JustEntered also to a
         * larger radius.
         */
        sealed class InputState {
            data object NotEntered : InputState()
            data object JustEntered : InputState()
            data object Entered : InputState()
            data object Error : InputState()
        }

        private val _inputState = MutableStateFlow<InputState>(InputState.NotEntered)
        val digitState = _inputState.asStateFlow()

        private val notEnteredPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.form_helper_text)
            isAntiAlias = true
        }

        private val enteredPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.green_text)
            isAntiAlias = true
        }

        private val errorPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.loyal_red)
            isAntiAlias = true
        }

        private val circleRad = getDp(6.5)
        private val bigCircleRad = getDp(8.5)

        fun setState(state: InputState) {
            // invalidate() schedules a redraw so the new state shows; updating the flow alone
            // would not repaint.
            _inputState.value = state
            invalidate()
        }

        fun clearJustEnteredJob() {
            showJustEnteredJob?.cancel()
            showJustEnteredJob = null
        }

        /**
         * Always uses the fixed size from the dimension resources and ignores the parent's measure
         * specs.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(
                resources.getDimensionPixelSize(R.dimen.pin_digit_width),
                resources.getDimensionPixelSize(R.dimen.pin_digit_height)
            )
        }

        /**
         * Draws one centred circle. For example, JustEntered uses the green paint at the 8.5dp
         * radius, while Entered uses green at 6.5dp.
         */
        override fun onDraw(canvas: Canvas) {
            var cx = circleRad
            var paint = notEnteredPaint

            paint = when (digitState.value) {
                InputState.NotEntered -> notEnteredPaint
                InputState.Entered -> enteredPaint
                InputState.JustEntered -> {
                    cx = bigCircleRad
                    enteredPaint
                }
                InputState.Error -> errorPaint
            }

            canvas.drawCircle(width / 2f, height / 2f, cx, paint)
        }
    }
}
