/*
 * A one-line title text view that checks whether its text was cut off with an ellipsis. If it was,
 * the view shows an arrow icon, and a tap switches between one line and all lines. setText resets
 * the view to one line and measures truncation either at once or on the next layout. It then posts
 * a call to setState, which updates maxLines, the enabled flag and the icon level, and records the
 * new state for the click listener. Text that fits goes to FullText, which removes the icon and
 * disables the view.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.core.utilities.views.setPaddingVertical

class ExpandingTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Drawable levels run from 0 to 10000, and these two ends are the targets animateIcon
         * moves between.
         */
        private const val expandIconLevel = 0
        private const val collapseIconLevel = 10000

        private val paddingVertical = 10.dp.toInt()
        private val paddingHorizontal = 19.dp.toInt()
        private val drawablePadding = 5.dp.toInt()
    }

    /**
     * mutate() is called before tinting, so the tint and the animated level stay on this instance
     * and do not spread to other users of the same resource.
     */
    private val iconDrawable by lazy {
        (context.getDrawableCompat(R.drawable.ic_rotating) as? LayerDrawable)?.apply {
            mutate()
            setTint(context.getColorCompat(R.color.black_text_clickable))
        }
    }
    /**
     * Starts as FullText, so taps do nothing until setText has measured the text.
     */
    private var state = State.FullText

    init {
        setPaddingVertical(paddingVertical)
        setPaddingHorizontal(paddingHorizontal)
        setCompoundDrawablePadding(drawablePadding)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END

        setOnClickListener {
            when (state) {
                State.Expanded -> setState(State.Collapsed)
                State.Collapsed -> setState(State.Expanded)
                // Text that already fits has nothing to toggle.
                State.FullText -> { /*no-op*/ }
            }
        }
    }

    private fun setState(value: State) {
        when (value) {
            State.Expanded -> {
                animateIcon(collapseIconLevel)
                maxLines = Int.MAX_VALUE
                isEnabled = true
            }
            State.Collapsed -> {
                animateIcon(expandIconLevel)
                maxLines = 1
                isEnabled = true
            }
            State.FullText -> {
                setCompoundDrawables(null, null, null, null)
                maxLines = Int.MAX_VALUE
                // The view is disabled because there is nothing to toggle; Expanded and Collapsed
                // enable it again.
                isEnabled = false
            }
        }
        // Written last so the next tap reads the state that was just applied.
        state = value
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        if (!text.isNullOrBlank()) {
            // The view goes back to one line before measuring, so an expanded title given new text
            // is checked in its collapsed form.
            maxLines = 1
            // The current Layout is read only if the view is laid out and no new layout is
            // pending; otherwise the check waits for the next layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                val ellipsised = layout.isTextEllipsised()
                // Posting applies the icon and line changes after the current call returns, not
                // during it.
                post {
                    // A null result (no layout, or zero lines) takes the FullText branch.
                    if (ellipsised == true) {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null)
                        setState(State.Collapsed)
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        setState(State.FullText)
                    }
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself at once, so it runs for one layout only and
                        // later relayouts, such as after expanding, do not repeat the check.
                        v.removeOnLayoutChangeListener(this)
                        val ellipsised = layout.isTextEllipsised()
                        post {
                            if (ellipsised == true) {
                                setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null)
                                setState(State.Collapsed)
                            } else {
                                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                setState(State.FullText)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Checks the ellipsis count of the last line, which is the only line while maxLines is 1. For
     * example, a long title cut off gives a count above 0, so the result is true.
     */
    private fun Layout?.isTextEllipsised(): Boolean? {
        return this?.let {
            val lines = it.lineCount
            if (lines > 0) it.getEllipsisCount(lines - 1) > 0
            else null
        }
    }

    /**
     * With one value, ObjectAnimator reads the current level as its start and animates through the
     * drawable's level setter to the target.
     */
    private fun animateIcon(value: Int) {
        val animator = ObjectAnimator.ofInt(iconDrawable, "level", value)
        animator.start()
    }

    /**
     * Expanded and Collapsed are used only for truncated text; FullText is used when the text
     * fits.
     */
    internal enum class State {
        Expanded,
        Collapsed,
        FullText
    }
}
