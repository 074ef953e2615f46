/*
 * Shows month labels in a horizontal ViewPager2, with the current page in the middle third and its
 * neighbours showing at the sides, and exposes the selected month as a StateFlow. Each page
 * selection writes its position into a flow that is debounced and then mapped to the adapter's
 * item. setState, setItemsWithInitial, setSelected and clicks on a page all move the pager through
 * setCurrentItem. Page transformers and item margins are rebuilt from the view width after the
 * first post and on every size change.
 */
package ru.cyrodor.employee.ui.card.history.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.ViewCardHistoryMonthPickerBinding

class CardHistoryMonthPicker @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
	private val marginDecor = HorizontalMarginItemDecoration()

	/**
	 * Every page click goes to onPageClick, which scrolls to that page unless it is already the
	 * current one.
	 */
	private val adapter: PickerButtonPageAdapter = PickerButtonPageAdapter(::onPageClick)

	/**
	 * Registered only while the view is attached, so pager selections update the position state
	 * only in that window.
	 */
	private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
		override fun onPageSelected(position: Int) {
			super.onPageSelected(position)
			currentPagePositionState.value = position
		}
	}

	/**
	 * Starts at -1, which getOrNull turns into no item, so selectedItemState stays null until a
	 * real page is selected.
	 */
	private val currentPagePositionState = MutableStateFlow(-1)

	private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

	/**
	 * Emits only once the position has stayed unchanged for 300 ms, so a fast swipe across several
	 * months yields just the last one. Positions with no matching item are dropped and the
	 * previous value is kept. Lazily starts collecting upstream on the first subscriber.
	 */
	val selectedItemState: StateFlow<CardMonthItem?> = currentPagePositionState
			.debounce(300)
			.mapNotNull { adapter.items.getOrNull(it) }
			.stateIn(scope, SharingStarted.Lazily, null)

	private val controlBg = context.getColorCompat(R.color.control_bg)

	private val monthPickerTextColor = context.getColorCompat(R.color.card_month_picker_text)

	private val binding = ViewCardHistoryMonthPickerBinding.inflate(LayoutInflater.from(context), this)

	init {
		binding.pager.adapter = adapter
		binding.pager.offscreenPageLimit = 1
		binding.pager.addItemDecoration(marginDecor)
		// measuredWidth is still zero during construction, so the transformers are first built
		// after a post.
		post { setPageTransformers(measuredWidth) }
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		binding.pager.registerOnPageChangeCallback(pageChangeCallback)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
	}

	/**
	 * With no selection, only the list is replaced and the pager's position is left to ViewPager2.
	 */
	fun setState(state: MonthPickerState) {
		if (state.selected != null)
			setItemsWithInitial(state.items, state.selected)
		else
			adapter.setList(state.items)
	}

	fun setItemsWithInitial(list: List<CardMonthItem>, initial: CardMonthItem) {
		// Lists are compared element by element through data class equality. A different list
		// jumps to the initial month without animation, and an equal list only scrolls to it with
		// animation through setSelected.
		if (list != adapter.items) {
			adapter.setList(list)
			val initialPos = list.indexOf(initial)
			if (initialPos != NO_POSITION) {
				binding.pager.setCurrentItem(initialPos, false)
			}
		} else {
			setSelected(initial)
		}
	}

	fun setSelected(selected: CardMonthItem) {
		val pos = adapter.items.indexOf(selected)
		if (pos != NO_POSITION) {
			// The scroll is posted to run after any pending pager work. Months not in the list are
			// ignored.
			binding.pager.post {
				binding.pager.setCurrentItem(pos)
			}
		}
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		// The selection background covers the middle third of the picker
		val measuredAdditionalMargin = (right - left) / 3
		// Skips the layout params update when the margins already match, so layout is not
		// requested again.
		val lp = binding.selectedBg.layoutParams as LayoutParams
		if (lp.marginStart == measuredAdditionalMargin && lp.marginEnd == measuredAdditionalMargin)
			return
		lp.marginStart = measuredAdditionalMargin
		lp.marginEnd = measuredAdditionalMargin
		binding.selectedBg.layoutParams = lp
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		setPageTransformers(w)
	}

	private fun setPageTransformers(w: Int) {
		// A page is shifted toward the centre by two thirds of the width per unit of offset. For w
		// = 900, margin = 300, and a page at position 1 moves by -600 px. Alpha falls to 1 at one
		// step away and to 0 at two steps.
		val margin = w / 3
		val transformer = ViewPager2.PageTransformer { page, position ->
			val pageTv = page.findViewById<TextView>(R.id.tv)
			page.translationX = -margin * 2 * position
			page.alpha = 2 - abs(position)
			// Only a page within 0.15 of the centre, which lies over selectedBg, gets controlBg as
			// its text colour.
			if (abs(position) in 0f..0.15f) {
				pageTv.setTextColor(controlBg)
			} else {
				pageTv.setTextColor(monthPickerTextColor)
			}
		}
		// The item margin is the same third plus 2 dp. Decorations are invalidated so pages that
		// are already laid out pick up the new margin.
		post {
			marginDecor.setMargin(margin + 2.dp.toInt())
			binding.pager.invalidateItemDecorations()
		}
		binding.pager.setPageTransformer(transformer)
	}

	private fun onPageClick(model: CardMonthItem) {
		val pos = adapter.items.indexOf(model)
		// Ignores clicks on the current page and on items that are no longer in the list.
		if (pos >= 0 && pos != currentPagePositionState.value) {
			binding.pager.setCurrentItem(pos, true)
		}
	}
}
