/*
 * Shows a list of SegmentedSelector items as outlined Material buttons in a single-selection
 * toggle group. setButtons creates and styles one button per item, with outer corners rounded and
 * equal weights when the type is SCREEN_WIDTH, and keeps each button id paired with its selector.
 * The checked listener maps an id back to its selector and passes it, with the checked state, to
 * the callback from setOnClickListener. setChecked does the reverse, finding the button by
 * selector equality.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorStateListCompat
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.ui.core.models.SegmentedSelector
import ru.cyrodor.employee.ui.events.list.viewModel.DefaultFilter

class SegmentedToggleButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : MaterialButtonToggleGroup(
	context,
	attrs,
	defStyleAttr
) {
	private data class ButtonData(val id: Int, val selector: SegmentedSelector)

	enum class Type {
		SCREEN_WIDTH,
		FULL_WIDTH;

		companion object {
			fun getByIndex(index: Int): Type {
				// Looks up by ordinal, so the XML integer must follow declaration order: 0 for
				// SCREEN_WIDTH, 1 for FULL_WIDTH.
				return Type.entries[index]
			}
		}
	}

	companion object {
		/**
		 * Converted once, when the companion is first used.
		 */
		private val btnCornerRadius = getDp(12)
		private val btnPaddingVertical = getDp(11).toInt()
		private val btnPaddingHorizontal = getDp(15).toInt()
	}

	private var onClickAction: ((SegmentedSelector, boolean: Boolean) -> Unit)? = null
	private var type: Type = Type.FULL_WIDTH
	private var buttonDataList: List<ButtonData> = emptyList()

	init {
		val attributes = context.obtainStyledAttributes(
			attrs,
			R.styleable.SegmentedToggleButton,
			defStyleAttr,
			0
		)

		val typeInt = attributes.getInt(
			R.styleable.SegmentedToggleButton_segmented_btn_type,
			Type.FULL_WIDTH.ordinal
		)

		attributes.recycle()

		type = Type.getByIndex(typeInt)
		// Together these keep at most one button checked, and the user cannot uncheck the selected
		// one. Only setChecked(null) clears the selection.
		setSingleSelection(true)
		setSelectionRequired(true)

		// Runs for every change in checked state, including the button being unchecked. Ids with
		// no stored pair are ignored.
		addOnButtonCheckedListener { _, checkedId, isChecked ->
			onClickAction?.let { action ->
				val data = buttonDataList.firstOrNull { it.id == checkedId }
				if(data != null) {
					action(data.selector, isChecked)
				}
			}

		}

		// Layout preview uses the default filter list.
		if (isInEditMode) setButtons(DefaultFilter.list)
	}

	fun setButtons(items: List<SegmentedSelector>) {
		removeAllViews()

		buttonDataList = items.mapIndexed { index, data ->
			val button = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
				setText(data.titleId)
			}

			val isFirst = index == 0
			val isLast = index == items.lastIndex
			button.setStyle(isFirst, isLast)

			addView(button)
			// The id is read after addView because the toggle group gives a generated id to a
			// child that has none.
			ButtonData(button.id, data)
		}
	}

	fun setChecked(item: SegmentedSelector?) {
		if(item == null) {
			clearChecked()
			return
		}

		// An item not among the buttons leaves the current selection as it is.
		val btnId = buttonDataList.firstOrNull { it.selector == item }?.id ?: return
		check(btnId)
	}

	private fun MaterialButton.setStyle(
		roundedLeftSide: Boolean,
		roundedRightSide: Boolean,
	) {
		// Only the outer edges get the radius, and a lone button gets both sides rounded.
		shapeAppearanceModel = shapeAppearanceModel
			.toBuilder()
			.apply {
				if(roundedLeftSide) {
					setTopLeftCornerSize(btnCornerRadius)
					setBottomLeftCornerSize(btnCornerRadius)
				}
				if(roundedRightSide) {
					setTopRightCornerSize(btnCornerRadius)
					setBottomRightCornerSize(btnCornerRadius)
				}
			}
			.build()


		backgroundTintList = context.getColorStateListCompat(R.color.segmented_button_bg)
		setStrokeColorResource(R.color.green_text)

		setRippleColorResource(R.color.green_text)

		TextViewCompat.setTextAppearance(this, R.style.SegmentedButtonText)

		// With the insets at zero, the height comes only from padding and text.
		insetTop = 0
		insetBottom = 0

		setPadding(
			btnPaddingHorizontal,
			btnPaddingVertical,
			btnPaddingHorizontal,
			btnPaddingVertical
		)

		// type is set in init, before any setButtons call, so every button sees the final value.
		if(type == Type.SCREEN_WIDTH) {
			setLayoutWeight()
		}
	}

	private fun MaterialButton.setLayoutWeight() {
		// Replaces any params: zero width with weight 1 splits the group's width evenly.
		layoutParams = LinearLayout.LayoutParams(
			0,
			LinearLayout.LayoutParams.WRAP_CONTENT,
			1f
		)
	}

	/**
	 * Each call replaces the earlier callback. This takes a selector-and-state lambda, not a View
	 * listener.
	 */
	fun setOnClickListener(action: (SegmentedSelector, Boolean) -> Unit) {
		onClickAction = action
	}

}
