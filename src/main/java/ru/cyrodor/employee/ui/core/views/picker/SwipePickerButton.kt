/*
 * A swipeable picker built on a ViewPager2 that shows PickerButtonItem pages, with previous and
 * next arrows and an optional extra-info row. Items arrive through setPickerItems or setItems,
 * which update both the adapter and itemsState, while the page callback writes the current
 * position into currentPagePositionState. These two flows are combined twice: while the view is
 * attached, to enable the arrows, and after a debounce, to publish selectedItemState. All of this
 * runs in one main-thread scope that lasts until onDestroyView cancels it, after which neither
 * flow updates again. The click actions are stored in nullable fields and do nothing until they
 * are set.
 */
package ru.cyrodor.employee.ui.core.views.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import ru.cyrodor.employee.databinding.ViewPickerButtonBinding
import ru.cyrodor.employee.ui.core.models.PickerButtonItem
import ru.cyrodor.employee.ui.core.models.PickerState

class SwipePickerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(vbFactory = { ViewPickerButtonBinding.inflate(LayoutInflater.from(context), this) })

    /**
     * The action field is read at click time, so an action set after construction still applies.
     */
    private val adapter = PickerButtonPageAdapter { onPagerClickAction?.invoke(it) }

    /**
     * The SupervisorJob keeps a failure in one launched flow from cancelling the others, and the
     * scope is not tied to attachment.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var job : Job? = null

    private var onPagerClickAction : ((PickerButtonItem) -> Unit)? = null
    private var onExtraInfoClickAction : (() -> Unit)? = null

    /**
     * -1 means the pager has not reported a page yet, and both the arrow states and the arrow
     * clicks check for it.
     */
    private val currentPagePositionState = MutableStateFlow(-1)
    private val itemsState = MutableStateFlow<List<PickerButtonItem>>(emptyList())
    /**
     * Debounced by 300 ms, so quick swipes emit only the page the user settles on. A new list
     * emits too, even when the page index stays the same. mapNotNull drops -1 and positions
     * outside the current list, so the value stays null until a valid page is shown. Collection
     * starts with the first subscriber and lasts until onDestroyView cancels the scope.
     */
    val selectedItemState: StateFlow<PickerButtonItem?> =
        combine(currentPagePositionState, itemsState) { position, items -> position to items }
            .debounce(300L)
            .mapNotNull { (position, items) -> items.getOrNull(position) }
            .stateIn(scope, SharingStarted.Lazily, null)

    /**
     * This is registered only while attached, so pages changed while detached leave the stored
     * position stale.
     */
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPagePositionState.value = position
        }
    }

    init {
        binding.pager.adapter = adapter
        // On each transform pass the page is re-measured, so the pager's height follows the
        // content of the page being shown.
        binding.pager.setPageTransformer { page, position -> updatePagerHeightForChild(page, binding.pager)}

        binding.arrowPrev.setOnClickListener { onPreviousButtonClick() }
        binding.arrowNext.setOnClickListener { onNextButtonClick() }
        binding.extraInfo.setOnClickListener { onExtraInfoClickAction?.invoke() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The job is created again on each attach because detaching cancels it; after
        // onDestroyView the scope is cancelled and nothing starts.
        job = startCurrentPageJob()
        binding.pager.registerOnPageChangeCallback(callback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        job = null
        binding.pager.unregisterOnPageChangeCallback(callback)
    }

    fun onDestroyView() {
        scope.cancel()
    }

    fun setExtraInfoVisible(visible: Boolean) {
        binding.extraInfoGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setExtraInfoText(text: String) {
        binding.extraInfo.text = text
    }

    /**
     * When nothing is selected, the list is replaced without moving the pager.
     */
    fun setPickerItems(pickerState : PickerState<*>) {
        val selected = pickerState.selected
        if (selected != null) {
            setItems(pickerState.items as List<PickerButtonItem>, selected as PickerButtonItem)
        } else {
            adapter.setList(pickerState.items as List<PickerButtonItem>)
            itemsState.value = pickerState.items as List<PickerButtonItem>
        }
    }

    fun setItems(list : List<PickerButtonItem>, initSelected : PickerButtonItem) {
        // An equal list only moves the selection, with animation, through setSelected; a new list
        // jumps to initSelected without animation, or keeps the pager's position when initSelected
        // is not in the list.
        if (list == adapter.getItems()) {
            setSelected(initSelected)
            return
        }
        adapter.setList(list)
        itemsState.value = list
        val pos = list.indexOf(initSelected)
        if (pos != -1) {
            binding.pager.setCurrentItem(pos, false)
        }
    }

    fun setSelected(selected : PickerButtonItem) {
        val index = adapter.getItems().indexOf(selected)
        if (index != -1) {
            // Deferring the call lets the scroll run on a later pass of the message loop instead
            // of immediately.
            binding.pager.post {
                binding.pager.setCurrentItem(index)
            }
        }
    }

    private fun updatePagerHeightForChild(view: View, pager: ViewPager2) {
        // Measuring happens after posting, so view.width holds the page's laid-out width, fixed
        // exactly, with the height left unbounded.
        view.post {
            val widthMeasureSpec =
                MeasureSpec.makeMeasureSpec(view.width, MeasureSpec.EXACTLY)
            val heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            view.measure(widthMeasureSpec, heightMeasureSpec)

            // Writing only on a change stops every transform frame from forcing a relayout; for
            // example, a page measured at 120 px in an 80 px pager sets the height to 120.
            if (pager.layoutParams.height != view.measuredHeight) {
                pager.layoutParams = (pager.layoutParams).apply {
                    height = view.measuredHeight
                }
                pager.invalidate()
            }
        }
    }

    private fun startCurrentPageJob(): Job {
        // For example, with 3 items, position 0 disables prev and enables next, while position 2
        // disables next because 3 < 3 is false.
        return combine(currentPagePositionState, itemsState) { position, items -> position to items.size }
            .onEach { (position, count) ->
                if (position == -1) {
                    binding.arrowPrev.isEnabled = false
                    binding.arrowNext.isEnabled = false
                } else {
                    binding.arrowPrev.isEnabled = position > 0
                    binding.arrowNext.isEnabled = position + 1 < count
                }
            }
            .launchIn(scope)
    }

    private fun onNextButtonClick() {
        val currentPosition = currentPagePositionState.value
        if (currentPosition != -1) {
            val nextPosition = currentPosition + 1
            // The bound is adapter.itemCount; setItems updates the adapter and itemsState
            // together, so both agree.
            if (nextPosition < adapter.itemCount) binding.pager.setCurrentItem(nextPosition, true)
        }
    }

    private fun onPreviousButtonClick() {
        val currentPosition = currentPagePositionState.value
        if (currentPosition != -1) {
            val nextPosition = currentPosition - 1
            if (nextPosition >= 0) binding.pager.setCurrentItem(nextPosition, true)
        }
    }

    fun setOnExtraInfoClickAction(action: () -> Unit)  {
        this.onExtraInfoClickAction = action
    }

    fun setOnPagerClickAction(action: (PickerButtonItem) -> Unit)  {
        this.onPagerClickAction = action
    }
}
