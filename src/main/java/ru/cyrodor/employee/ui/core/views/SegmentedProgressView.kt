/*
 * Shows a horizontal row of equal-width progress segments that advance page by page, all driven by
 * one index flow. setSegments builds the children and resets the index to 0. startAnimations
 * subscribes to that index, so on each change earlier segments are ended, the current one animates
 * for duration ms, and later ones are cleared. A segment whose animation ends moves the index
 * forward with byTimer true, and nextPage does the same with false; moving past the last segment
 * calls onComplete instead. setSegments cancels the subscription through clearView, so
 * startAnimations has to be called again after rebuilding.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setPaddingVertical

class SegmentedProgressView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
	defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

	/**
	 * StateFlow ignores a value equal to the current one, so goToPage with the current index does
	 * not restart its animation.
	 */
	private val _currentIndex = MutableStateFlow(0)
	val currentIndex: StateFlow<Int> = _currentIndex.asStateFlow()

	private var job: Job? = null
	/**
	 * Main.immediate runs the collector on the main thread, so segment views can be changed
	 * directly inside it.
	 */
	private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

	/** Callback, в котором boolean == true, если завершение произошло по таймеру, и boolean == false, если через nextPage() **/
	var onComplete: (Boolean) -> Unit = {}
	/**
	 * Receives true when the new index equals the last segment index.
	 */
	var onPageChanged: (Boolean) -> Unit = {}
	/**
	 * Milliseconds; read on every index change, so a new value applies from the next page on.
	 */
	var duration: Long = 10000L

	private var segmentType: Int = SEGMENT_TYPE_ONBOARDING

	/**
	 * Pixel defaults, replaced by the XML attributes in init.
	 */
	private var segmentPadding: Int = getDp(16).toInt()
	private var segmentSpacing: Int = getDp(5).toInt()
	private var segmentList: List<SegmentView> = emptyList()

	init {
		orientation = HORIZONTAL

		// The setters run while segmentList is still empty, so here they only store the values.
		context.obtainStyledAttributes(
			attrs, R.styleable.SegmentedProgressView, defStyleAttr, defStyleRes
		).apply {
			try {
				val paddingVal =
					getDimensionPixelSize(R.styleable.SegmentedProgressView_segment_padding, segmentPadding)
				val spacingVal =
					getDimensionPixelSize(R.styleable.SegmentedProgressView_segments_spacing, segmentSpacing)
				val typeVal =
					getInt(R.styleable.SegmentedProgressView_segment_type, SEGMENT_TYPE_ONBOARDING)

				setSegmentPadding(paddingVal)
				setSegmentSpacing(spacingVal)
				setSegmentType(typeVal)
			} finally {
				recycle()
			}
		}
		// Layout preview shows four static segments.
		if (isInEditMode) {
			setSegments(4)
		}
	}

	fun setSegmentPadding(paddingVal: Int) {
		this.segmentPadding = paddingVal
		segmentList.forEach { segment -> segment.setPaddingVertical(paddingVal) }
		invalidate()
		requestLayout()
	}

	fun setSegmentSpacing(spacingVal: Int) {
		this.segmentSpacing = spacingVal
		segmentList.forEachIndexed { index, segment ->
			val params = segment.layoutParams as LayoutParams
			// The last segment gets no end margin, so the row ends flush with the view.
			if (index < segmentList.size - 1) {
				params.marginEnd = spacingVal
			}
			segment.layoutParams = params
		}

		invalidate()
		requestLayout()
	}

	fun setSegmentType(typeVal: Int) {
		this.segmentType = typeVal
		segmentList.forEach { segment ->
			segment.setSegmentType(typeVal)
		}

		invalidate()
		requestLayout()
	}

	fun setSegments(count: Int) {
		// Also cancels the running subscription.
		clearView()

		segmentList = emptyList()
		_currentIndex.value = 0

		segmentList = (0 until count).map { index ->
			val segmentView = SegmentView(index, segmentType, context)
			// The timer's end advances with byTimer true.
			segmentView.onAnimationEnded = { setNextPage(true) }
			// Tapping a segment jumps straight to its index.
			segmentView.onClickAction = { _currentIndex.value = it }

			val isMarginEndRequired = index < count - 1
			// Zero width with weight 1 gives each segment an equal share of the row.
			val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
				.apply {
					if(isMarginEndRequired) {
						marginEnd = segmentSpacing
					}
				}

			segmentView.layoutParams = params
			segmentView.setPaddingVertical(segmentPadding)

			this.addView(segmentView)

			segmentView
		}
	}

	/**
	 * Запускает анимации. Необходимо вызвать после добавления слайдов и настроек.
	 * */
	fun startAnimations() {
		startAnimationJob()
	}

	fun pauseAnimations() {
		segmentList.forEach { segment ->
			segment.pauseSegmentAnimation()
		}
	}

	fun resumeAnimations() {
		segmentList.forEach { segment ->
			segment.resumeSegmentAnimation()
		}
	}

	fun goToPage(page: Int) {
		_currentIndex.value = page
	}

	fun nextPage() {
		setNextPage(false)
	}

	fun previousPage() {
		val curIndex = _currentIndex.value
		// Stays at 0 instead of going negative.
		if(curIndex > 0) {
			_currentIndex.value = curIndex - 1
		}
	}

	fun clearView() {
		removeAllViews()
		segmentList = emptyList()
		job?.cancel()
		job = null
	}

	private fun setNextPage(byTimer: Boolean) {
		val curIndex = _currentIndex.value
		// With 3 segments lastIndex is 2, so at index 2 onComplete fires and the index stays put.
		// With no segments lastIndex is -1, and onComplete fires at once.
		if (curIndex >= segmentList.lastIndex) {
			onComplete(byTimer)
		} else {
			_currentIndex.value = curIndex + 1
		}
	}

	private fun startAnimationJob() {
		job?.cancel()
		job = null
		// A StateFlow emits its current value on collection, so the current segment starts
		// animating as soon as this job launches.
		job = _currentIndex
			.onEach { index ->
				val isLastPage = index == segmentList.lastIndex
				onPageChanged(isLastPage)

				// At index 1 of 3: segment 0 is ended, segment 1 is started, and segment 2 is
				// cleared.
				segmentList.forEach { segment ->
					when {
						segment.index < index -> {
							segment.endSegmentAnimation()
						}

						segment.index == index -> {
							segment.startSegmentAnimation(duration)
						}

						segment.index > index -> {
							segment.clearSegmentAnimation()
						}
					}
				}
			}
			.launchIn(scope)
	}

}

private const val SEGMENT_TYPE_ONBOARDING = 0
private const val SEGMENT_TYPE_STORIES = 1
