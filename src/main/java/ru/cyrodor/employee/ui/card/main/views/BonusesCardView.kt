/*
 * A two-sided card view that shows one Card on a face child and a reverse child and flips between
 * them on request. Calling changeCardState toggles the state property, whose setter runs
 * updateState. That makes the target side visible, starts a two-stage scale-X animation and
 * reports an analytics event. The animationInProgress flag blocks further toggles until the second
 * stage ends. When the first stage ends, onStateChanged is called with the new state.
 */
package ru.cyrodor.employee.ui.card.main.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.core.analytics.BonusCardTurnBy
import ru.cyrodor.employee.core.analytics.BonusCardTurnTo
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.databinding.ViewBonusesCardBinding

class BonusesCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The lambda held here when a flip starts is the one invoked for that flip, even if this
     * property is reassigned mid-animation.
     */
    var onStateChanged: ((State) -> Unit)? = null

    private val binding by viewBinding(vbFactory = {
        ViewBonusesCardBinding.inflate(LayoutInflater.from(context), this, true)
    })

    /**
     * Starts at FACE; every assignment, even of the same value, triggers a flip and an analytics
     * report.
     */
    private var state: State = State.FACE
        set(value) {
            field = value
            updateState()
        }

    private var animationInProgress = false

    /**
     * Gives the same card to both sides and re-applies visibility for the current state without
     * animating. The hidden side is made INVISIBLE, so it keeps its layout space.
     */
    fun setCard(card: Card) {
        binding.faceView.setCard(card)
        binding.reverseView.setCard(card)
        when (state) {
            State.FACE -> {
                binding.faceView.isVisible = true
                binding.reverseView.isInvisible = true
            }
            State.REVERSE -> {
                binding.faceView.isInvisible = true
                binding.reverseView.isVisible = true
            }
        }
    }

    /**
     * Only the face side receives the QR image; null is passed through unchanged.
     */
    fun setQRCodeImage(qrCodeImage: Bitmap?) {
        binding.faceView.setQRCodeImage(qrCodeImage)
    }

    fun changeCardState() {
        // Ignores requests during a flip, so the state cannot change mid-animation.
        if (animationInProgress) return

        val newState = when (state) {
            State.FACE -> State.REVERSE
            State.REVERSE -> State.FACE
        }
        state = newState
    }

    private fun updateState() {
        when (state) {
            State.FACE -> {
                binding.faceView.isVisible = true
                // The incoming side is made visible before the old side starts shrinking.
                flipAnimation(binding.reverseView, binding.faceView, onStateChanged)
                aReport(Event.BonusCardTurn(BonusCardTurnBy.BUTTON, BonusCardTurnTo.FRONT))
            }
            State.REVERSE -> {
                binding.reverseView.isVisible = true
                flipAnimation(binding.faceView, binding.reverseView, onStateChanged)
                aReport(Event.BonusCardTurn(BonusCardTurnBy.BUTTON, BonusCardTurnTo.BACK))
            }
        }
    }

    // Shrinks fromView horizontally, then expands toView in its place.
    private fun flipAnimation(
        fromView: View,
        toView: View,
        onFlipEnd: ((State) -> Unit)?
    ) {
        // This also guards against overlap because updateState runs on every state assignment.
        if (animationInProgress) return
        animationInProgress = true
        toView.isVisible = true

        val fadeOutAnim = ObjectAnimator.ofFloat(fromView, View.SCALE_X, 1f, 0f)
        val fadeInAnim = ObjectAnimator.ofFloat(toView, View.SCALE_X, 0f, 1f)

        fadeOutAnim.interpolator = DecelerateInterpolator()
        fadeInAnim.interpolator = AccelerateDecelerateInterpolator()

        // The second stage starts only after the first ends, so the two sides never scale at the
        // same time. The callback reads the already-switched state, e.g. REVERSE when flipping
        // away from the face.
        fadeOutAnim.addListener(
            onEnd = {
                fromView.isInvisible = true
                fadeInAnim.start()
                onFlipEnd?.invoke(state)
            },
        )
        // The lock is released only here, after both stages, so a new flip waits for the whole
        // animation.
        fadeInAnim.addListener(
            onEnd = {
                animationInProgress = false
            },
        )

        fadeOutAnim.start()
    }

    /**
     * Which side of the card faces the user.
     */
    enum class State {
        FACE,
        REVERSE,
    }
}
