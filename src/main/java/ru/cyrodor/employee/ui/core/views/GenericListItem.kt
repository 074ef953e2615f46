/*
 * A row built on ConstraintLayout that shows a title, optional start and end icons, and a group of
 * chips built from models. The init block inflates the layout, reads the title attribute, resolves
 * the theme's selectable background for the ripple, and routes clicks to an optional action. The
 * row starts out not clickable. The setClickable override ties the ripple background to
 * clickability, so setOnClickAction turns on both at once. Icon vertical alignment switches
 * between baseline and centre: current constraints are cloned into one shared ConstraintSet, one
 * icon's constraints are edited, and the set is applied back. The last position for each icon is
 * cached, so repeating the same call does nothing.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.google.android.material.chip.Chip
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.databinding.ViewGenericListItemBinding
import ru.cyrodor.employee.ui.core.models.ChipType
import ru.cyrodor.employee.ui.core.models.GenericListItemChipModel

class GenericListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Resource id of the theme's selectableItemBackground, resolved once in init and reused
     * whenever the row becomes clickable.
     */
    private var rippleId: Int
    private val binding: ViewGenericListItemBinding
    private val loyalRedColor = getColorCompat(context, R.color.loyal_red)
    private val greyLabelTextColor = getColorCompat(context, R.color.grey_label_text)
    private val controlBgColor = getColorCompat(context, R.color.control_bg)
    private var onClickAction: (() -> Unit)? = null
    private var startDrawable: Drawable? = null
    private var endDrawable: Drawable? = null
    private val constraintSet = ConstraintSet()
    /**
     * Both positions start as null, so the first call from init always applies constraints.
     */
    private var startIconVerticalPos: VerticalPosition? = null
    private var endIconVerticalPos: VerticalPosition? = null

    init {
        binding = ViewGenericListItemBinding.inflate(LayoutInflater.from(context), this)

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.GenericListItem, defStyleAttr, defStyleRes
        )
        attributes.getString(R.styleable.GenericListItem_title)?.let {
            setTitle(it)
        }
        attributes.recycle()

        val outValue = TypedValue()
        context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue,
            true
        )
        rippleId = outValue.resourceId
        // setOnClickListener makes the view clickable, so isClickable is reset to false right
        // after; this also clears the background through the override.
        setOnClickListener {
            onClickAction?.invoke()
        }
        isClickable = false

        // Places both icons on the title's baseline by default.
        setStartDrawableVerticalPosition(VerticalPosition.BASELINE)
        setEndDrawableVerticalPosition(VerticalPosition.BASELINE)
    }

    /**
     * Enabling applies the ripple background, and disabling sets the background to 0. Toggling
     * therefore replaces any background set by other code.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)

        if (clickable) {
            setBackgroundResource(rippleId)
        } else {
            setBackgroundResource(0)
        }
    }

    /**
     * A null drawableRes hides the icon. When a tint is given it is applied as a colour filter;
     * otherwise the image tint list is cleared.
     */
    fun setStartDrawable(@DrawableRes drawableRes: Int?, @ColorRes tintRes: Int? = null) {
        startDrawable = drawableRes?.let { getDrawableCompat(context, it) }

        binding.startIcon.setImageDrawable(startDrawable)
        binding.startIcon.isVisible = startDrawable != null
        if (tintRes != null) {
            binding.startIcon.setColorFilter(getColorCompat(context, tintRes))
        } else {
            ImageViewCompat.setImageTintList(binding.startIcon, null)
        }
    }

    fun setStartDrawableVerticalPosition(position: VerticalPosition) {
        // Skips recomputing constraints when the icon is already in this position.
        if (position == startIconVerticalPos) {
            return
        }

        // Cloning captures every child's current constraints, so applying the set back changes
        // only the edited icon and leaves the rest of the layout intact.
        constraintSet.clone(this)
        when (position) {
            VerticalPosition.CENTER -> setCenterConstraints(binding.startIcon)
            VerticalPosition.BASELINE -> setBaselineConstraints(binding.startIcon)
        }
        constraintSet.applyTo(this)
        startIconVerticalPos = position
    }

    fun setEndDrawable(@DrawableRes drawableRes: Int?, @ColorRes tintRes: Int? = null) {
        // Same handling as the start icon, applied to the end icon.
        endDrawable = drawableRes?.let { getDrawableCompat(context, it) }

        binding.endIcon.setImageDrawable(endDrawable)
        binding.endIcon.isVisible = endDrawable != null
        if (tintRes != null) {
            binding.endIcon.setColorFilter(getColorCompat(context, tintRes))
        } else {
            ImageViewCompat.setImageTintList(binding.endIcon, null)
        }
    }

    fun setEndDrawableVerticalPosition(position: VerticalPosition) {
        if (position == endIconVerticalPos) {
            return
        }

        // Same clone-edit-apply sequence as for the start icon.
        constraintSet.clone(this)
        when (position) {
            VerticalPosition.CENTER -> setCenterConstraints(binding.endIcon)
            VerticalPosition.BASELINE -> setBaselineConstraints(binding.endIcon)
        }
        constraintSet.applyTo(this)
        endIconVerticalPos = position
    }

    /**
     * A null or empty title hides the title view; any other text shows it.
     */
    fun setTitle(title: String?) {
        binding.name.text = title
        binding.name.isVisible = title != null && title.isNotEmpty()
    }

    fun setTitleTextColor(@ColorRes colorResId: Int) {
        binding.name.setTextColor(getColorCompat(context, colorResId))
    }

    /**
     * Storing the action also makes the row clickable, which adds the ripple background.
     */
    fun setOnClickAction(action: () -> Unit) {
        onClickAction = action
        isClickable = true
    }

    /**
     * Previous chips are always removed first. The group is made visible only for a non-empty list
     * and is never hidden here, so an empty list leaves its visibility as it was.
     */
    fun setChips(chipList: List<GenericListItemChipModel>) {
        clearChips()
        if (chipList.isNotEmpty()) {
            binding.chipGroup.isVisible = true
        }

        chipList.forEach {
            binding.chipGroup.addView(createChip(it))
        }
    }

    fun clearChips() {
        binding.chipGroup.removeAllViews()
    }

    /**
     * setStyle first makes the chip checkable and disabled. Colours then follow the model's type,
     * and enabled and clickable state come from isClickable. Clickable chips lose checkability,
     * while non-clickable ones stay checkable but disabled. A click listener is attached only when
     * the model has an action.
     */
    private fun createChip(item: GenericListItemChipModel): Chip {
        return Chip(context).apply {
            setStyle(this)
            text = item.name
            when (item.type) {
                ChipType.CHECKED -> {
                    setChipBackgroundColorResource(R.color.green_text)
                    setChipStrokeColorResource(R.color.green_text)
                    setTextColor(controlBgColor)
                }
                ChipType.WARNING -> {
                    setChipBackgroundColorResource(R.color.control_bg)
                    setChipStrokeColorResource(R.color.loyal_red)
                    setTextColor(loyalRedColor)
                }
                ChipType.DEFAULT -> {
                    setChipBackgroundColorResource(R.color.control_bg)
                    setChipStrokeColorResource(R.color.input_border_color)
                    setTextColor(greyLabelTextColor)
                }
            }
            isEnabled = item.isClickable
            isClickable = item.isClickable
            item.iconResId?.let {
                chipIcon = getDrawableCompat(context, it)
                isChipIconVisible = true
                chipIconSize = 0f
                chipStartPadding = 10.getDp()
            }
            if (item.isClickable) {
                isCheckable = false
            }
            item.onClickAction?.let {
                setOnClickListener { _ -> it() }
            }
        }
    }

    /**
     * Turns off Material's automatic minimum touch target, then calls ensureAccessibleTouchTarget
     * with the chip_height dimension.
     */
    private fun setStyle(chip: Chip) {
        chip.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        chip.isCheckedIconVisible = false
        chip.isCheckable = true
        chip.isEnabled = false
        chip.setChipMinHeightResource(R.dimen.chip_height)
        chip.setEnsureMinTouchTargetSize(false)
        chip.ensureAccessibleTouchTarget(chip.resources.getDimensionPixelSize(R.dimen.chip_height))
        chip.setChipStrokeWidthResource(R.dimen.chip_stroke_width)
        chip.setTextAppearanceResource(R.style.MyChipTextStyle)
    }

    /**
     * Clears the baseline link and ties the icon's top and bottom to the title's top and bottom,
     * which centres it vertically on the title.
     */
    private fun setCenterConstraints(view: ImageView) {
        constraintSet.clear(view.id, ConstraintSet.BASELINE)
        constraintSet.connect(view.id, ConstraintSet.TOP, R.id.name, ConstraintSet.TOP)
        constraintSet.connect(view.id, ConstraintSet.BOTTOM, R.id.name, ConstraintSet.BOTTOM)
    }

    /**
     * Drops the top and bottom links, makes the image report its bottom edge as its baseline, and
     * links that baseline to the title's baseline, so the icon's bottom sits on the text baseline.
     */
    private fun setBaselineConstraints(view: ImageView) {
        constraintSet.clear(view.id, ConstraintSet.TOP)
        constraintSet.clear(view.id, ConstraintSet.BOTTOM)
        view.setBaselineAlignBottom(true)
        constraintSet.connect(view.id, ConstraintSet.BASELINE, R.id.name, ConstraintSet.BASELINE)
    }

    enum class VerticalPosition {
        BASELINE,
        CENTER
    }

}
