/*
 * Shows a collapsible panel with a signature count and a list of document signatures. A toggle
 * click starts a bounds transition and flips the state flow. A collector started by setScope then
 * updates the list visibility, the toggle label and the icon level from that flow. Until setScope
 * is called, clicks change the state but the UI does not react. The list adapter is connected only
 * while the view is attached to a window.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.databinding.ViewSigningDocExpandableBinding
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.signingDocs.signing.model.DocumentSignatureListItem
import ru.cyrodor.employee.ui.signingDocs.signing.views.adapter.DocumentSignatureBindingItem

class SigningDocExpandableView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle, defStyleRes) {

    /**
     * In edit mode (layout preview) the layout is inflated right away. Otherwise it is inflated on
     * first access to binding, which happens in init.
     */
    private val bindingDelegate: ViewBindingProperty<SigningDocExpandableView, ViewSigningDocExpandableBinding> = if (isInEditMode) {
        EagerViewBindingProperty(ViewSigningDocExpandableBinding.inflate(LayoutInflater.from(context), this))
    } else {
        LazyViewBindingProperty(emptyVbCallback()) { ViewSigningDocExpandableBinding.inflate(LayoutInflater.from(context), this) }
    }

    private val binding: ViewSigningDocExpandableBinding by bindingDelegate

    private val adapter = ItemAdapter<DocumentSignatureBindingItem>()

    private val _viewState = MutableStateFlow(ViewState.COLLAPSED)

    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    private var job: Job? = null

    /**
     * mutate() gives this view its own drawable state, so the tint and the animated level do not
     * leak to other users of the same resource.
     */
    private val expandButtonDrawable: Drawable? by lazy {
        val drawable = context.getDrawableCompat(R.drawable.ic_rotating)
        drawable?.mutate()
        drawable?.setTint(context.getColorCompat(R.color.green_text_clickable))
        drawable
    }

    init {
        binding.expandToggle.setOnClickListener { onExpandClick() }
        binding.recycler.addItemDecoration(DividerDecoration(context).apply {
            setHorizontalMargin(15)
        })
        binding.expandToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, expandButtonDrawable, null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The adapter is set on attach and cleared on detach. The ItemAdapter keeps its items in
        // between, so a reattached view shows the same list.
        binding.recycler.adapter = FastAdapter.with(adapter)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.recycler.adapter = null
    }

    /**
     * Any previous collector is cancelled first, so only one collection drives the UI. A StateFlow
     * emits its current value at once, so the UI syncs immediately, starting from COLLAPSED.
     */
    fun setScope(scope: CoroutineScope) {
        job?.cancel()
        job = viewState
            .onEach { state -> onStateChange(state) }
            .launchIn(scope)
    }

    fun setListItems(items: List<DocumentSignatureListItem>) {
        // The list size is both the plural quantity and the format argument, so 3 items pick the
        // plural form for 3 and show "3".
        binding.signatureCount.text = resources.getQuantityString(R.plurals.signatures, items.size, items.size)
        // Items are passed through the adapter's interceptor and then diffed against the current
        // list, so only changed rows are updated.
        FastAdapterDiffUtil.set(adapter, adapter.intercept(items.map { DocumentSignatureBindingItem(it) }))
    }

    private fun onExpandClick() {
        when (viewState.value) {
            ViewState.EXPANDED -> {
                // The transition is begun before the state changes, so the visibility change made
                // by the collector can be animated.
                TransitionManager.beginDelayedTransition(this, ChangeBounds())
                _viewState.value = ViewState.COLLAPSED
            }
            ViewState.COLLAPSED -> {
                TransitionManager.beginDelayedTransition(this, ChangeBounds())
                _viewState.value = ViewState.EXPANDED
            }
        }
    }

    /**
     * Both branches are driven only by the flow, so the text, visibility and icon always match
     * viewState.value.
     */
    private fun onStateChange(viewState: ViewState) {
        when (viewState) {
            ViewState.EXPANDED -> {
                binding.recycler.isVisible = true
                binding.expandToggle.text = context.getString(R.string.collapse)
                rotateIcon(COLLAPSE_ICON_LEVEL)
            }
            ViewState.COLLAPSED -> {
                binding.recycler.isVisible = false
                binding.expandToggle.text = context.getString(R.string.expand)
                rotateIcon(EXPAND_ICON_LEVEL)
            }
        }
    }

    private fun rotateIcon(level: Int) {
        // The animator runs from the drawable's current level to the target, which rotates the
        // icon between 0 when expanded and 10000 when collapsed.
        ObjectAnimator.ofInt(expandButtonDrawable, "level", level).start()
    }

    /**
     * Every touch that reaches this view is consumed. Children still get their touches first, so
     * they are not blocked, but nothing falls through to the parent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    enum class ViewState {
        EXPANDED, COLLAPSED
    }
    companion object {
        private const val COLLAPSE_ICON_LEVEL = 0
        /**
         * 10000 is the maximum level an Android Drawable accepts, so this is the far end of the
         * rotation.
         */
        private const val EXPAND_ICON_LEVEL = 10000
    }
}
