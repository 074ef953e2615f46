/*
 * Builds a horizontal row of single-character text fields for entering a code. Until
 * setInputsCount runs, the field list is empty and the other calls do nothing. Text watchers keep
 * one character per field and move focus forward after typing. They report the joined code to
 * onInputChanged on every change, and to onInputComplete when a focused field fills the last gap.
 * Delete moves back through the fields. showError flags every field and clears the flags after a
 * delay on a caller-supplied scope, and any edit clears them sooner.
 */
package ru.cyrodor.employee.ui.login.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.ui.login.utils.getEditTextString
import ru.cyrodor.employee.ui.login.utils.showError

class AuthPhoneCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val layoutInflater = LayoutInflater.from(context)

    private var inputs: List<TextInputLayout> = emptyList()
    private var inputsCount = 0

    private var onInputChanged: (String) -> Unit = { }
    private var onInputComplete: () -> Unit = { }

    /**
     * Pending delayed clear. Replacing or cancelling it stops an older timer from clearing a newer
     * error early.
     */
    private var errorJob: Job? = null

    private val _isViewVisibleState = MutableStateFlow(false)

    val isViewVisibleState: StateFlow<Boolean> = _isViewVisibleState.asStateFlow()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL

        this.removeAllViews()
        inputs = emptyList()
    }

    fun focusOnStartingInput() {
        inputs.firstOrNull()?.editText?.let { firstInput ->
            firstInput.showKeyboard()
            firstInput.setSelection(firstInput.text.length)
        }
    }

    /**
     * Rebuilds every field, so any entered text is lost. The stored listeners are kept.
     */
    fun setInputsCount(count: Int) {
        inputsCount = count
        initInputs()
    }

    fun clearInput() {
        for (input in inputs) {
            // Each setText fires that field's watcher, so onInputChanged is called once per field
            // with the shrinking code.
            input.editText?.setText(null)
        }
        clearErrors()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This callback also fires when an ancestor's visibility changes. Only the view's own
        // visibility updates the state.
        if (changedView === this) {
            _isViewVisibleState.value = visibility == View.VISIBLE
        }
    }

    /**
     * Empty fields add nothing, so gaps close up: fields "1", "", "3", "" give "13". The length
     * equals inputsCount only when every field holds a character.
     */
    fun getFullCode() =
        inputs.joinToString("") {
            (it.editText?.text?.toString() ?: " ")
        }.trim()

    /**
     * Character i goes to field i. Non-digits leave their field unchanged, and characters past the
     * last field are ignored. With four fields, "12a4" fills fields 0, 1 and 3.
     */
    fun autofillCode(code: String) {
        val chars = code.toCharArray()
        for (i in chars.indices) {
            if (i < inputs.size) {
                if (chars[i].isDigit()) {
                    inputs[i].editText?.setText(chars[i].toString())
                }
            } else {
                break
            }
        }
    }

    /**
     * If the scope is cancelled before the delay ends, the flags stay until the next edit or
     * clearInput.
     */
    fun showError(scope: CoroutineScope) {
        for (input in inputs) {
            input.showError()
        }

        // Cancelling first restarts the timer, so the flags last the full duration from the latest
        // call.
        errorJob?.cancel()
        errorJob = null
        errorJob = scope.launch {
            delay(ERROR_SHOW_DURATION)
            clearErrors()
        }
    }

    private fun initInputs() {
        this.removeAllViews()
        inputs = emptyList()

        inputs = List(inputsCount) { _ -> inflateSectionView() }

        for ((index, input) in inputs.withIndex()) {
            input.editText?.run {
                // With no movement method, and with the touch listener forcing the caret to the
                // end, the caret cannot sit before the character.
                movementMethod = null

                setOnTouchListener { view, motionEvent ->
                    view.onTouchEvent(motionEvent)
                    setSelection(text.length)
                    true
                }

                // The first field has no previous field, so null is passed.
                setOnKeyListener { _, keyCode, event ->
                    handleKeyEvent(keyCode, event, input, index.takeIf { it > 0 }?.let { inputs[index - 1] })
                }

                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        val str = editable?.toString() ?: ""
                        // Each section holds a single character: keep only the last one typed
                        if (str.length > MAX_INPUT_LENGTH) {
                            // The shortened text re-enters this watcher and takes the else branch.
                            // For example, "5" followed by a typed "7" gives "57" and then "7".
                            setText(str.takeLast(1))
                        } else {
                            setSelection(str.length)
                            clearErrors()
                            onInputChanged(getFullCode())
                            // The code is submitted when the user types its last digit; an
                            // autofill fills unfocused sections and is submitted by its caller.
                            if (input.editText?.isFocused == true && getFullCode().length == inputsCount) {
                                onInputComplete()
                            }
                            // Focus advances only from a focused, non-blank field, so autofill and
                            // clearing never move it.
                            tryFocusOnNextSection(input, index)
                        }
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                })

                val layoutParams = ViewGroup.MarginLayoutParams(INPUT_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // The first field gets no leading margin, so spacing appears only between
                    // fields.
                    marginStart = if (index == 0) 0 else INPUTS_SPACING
                    topMargin = 1.getDp().toInt()
                    bottomMargin = 1.getDp().toInt()
                }
                addView(input, layoutParams)
            }
        }
    }

    private fun clearErrors() {
        // Any edit cancels the pending timer that showError started.
        errorJob?.cancel()
        errorJob = null

        for (input in inputs) {
            if (input.isErrorEnabled) {
                input.isErrorEnabled = false
            }
        }
    }

    private fun handleKeyEvent(keyCode: Int, event: KeyEvent?, currentInput: TextInputLayout, previousInput: TextInputLayout?): Boolean {
        // Only the key-down of Delete is acted on and consumed. On an empty field it clears and
        // focuses the previous field, and on the first field nothing changes.
        if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            if (currentInput.getEditTextString().isEmpty()) {
                previousInput?.editText?.setText("")
                previousInput?.requestFocus()
            } else {
                currentInput.editText?.setText("")
                currentInput.requestFocus()
            }
            return true
        }
        return false
    }

    private fun tryFocusOnNextSection(input: TextInputLayout, currentIndex: Int) {
        // The last field has no next field to focus.
        if (currentIndex == inputs.lastIndex) return

        if (input.editText?.isFocused == true) {
            if (input.getEditTextString().isNotBlank()) {
                inputs[currentIndex + 1].requestFocus()
            }
        }
    }

    private fun inflateSectionView(): TextInputLayout =
        layoutInflater.inflate(R.layout.view_phone_code_section, this, false) as TextInputLayout

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnInputChangedListener(listener: (String) -> Unit) {
        onInputChanged = listener
    }

    fun setOnInputCompleted(listener: () -> Unit) {
        onInputComplete = listener
    }

    companion object {
        /**
         * Milliseconds before the error flags are cleared.
         */
        private const val ERROR_SHOW_DURATION = 3000L
        private val INPUT_WIDTH = 46.getDp().toInt()
        private val INPUTS_SPACING = 5.getDp().toInt()
        private const val MAX_INPUT_LENGTH = 1
    }
}
