/*
 * A card that lists an order number, an optional subtitle and one HistoryProgressPartView row per
 * progress part, then paints a vertical timeline of dots and connecting bars beside those rows.
 * setProgress rebuilds the rows in the inflated container and stores the model. onDraw reads that
 * model together with each row's titleHeight and viewHeight to place every shape. Drawing waits
 * for a flag set by a message posted from init, and click callbacks for the number and for row
 * files are kept in fields and forwarded.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.get
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.databinding.ViewHistoryProgressBinding
import ru.cyrodor.employee.ui.core.models.HistoryProgress
import ru.cyrodor.employee.ui.core.models.ProgressPartStatus

class HistoryProgressView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private var onNumberClickAction: (() -> Unit)? = null
  private var onFileClickAction: (() -> Unit)? = null
  /**
   * Stays false until the message posted in init runs; onDraw draws nothing before then, so shapes
   * are never placed from child positions read before that point.
   */
  private var containerIsInLayout = false
  private var progressModel: HistoryProgress? = null

  private val bindingDelegate: ViewBindingProperty<ViewGroup, ViewHistoryProgressBinding>

  private val binding: ViewHistoryProgressBinding
    get() = bindingDelegate.getValue(this, ::binding)

  private val successCenterCirclePaint =
    Paint().apply {
      color = context.getColorCompat(R.color.history_progress_view_success)
      isAntiAlias = true
    }

  private val cancelledCenterCirclePaint =
    Paint().apply {
      color = context.getColorCompat(R.color.history_progress_view_cancelled)
      isAntiAlias = true
    }

  private val activeCirclePaint =
    Paint().apply {
      color = Color.WHITE
      isAntiAlias = true
    }

  private val inactiveCirclePaint =
    Paint().apply {
      color = context.getColorCompat(R.color.history_progress_line_inactive)
      isAntiAlias = true
    }

  private val lineActivePaint = Paint().apply {
    color = context.getColorCompat(R.color.control_bg)
    isAntiAlias = true
  }

  private val lineInactivePaint = Paint().apply {
    color = context.getColorCompat(R.color.history_progress_line_inactive)
    isAntiAlias = true
  }

  init {
    // In edit mode the binding is inflated at once; otherwise it is inflated on first access,
    // which happens a few lines below at binding.number.
    bindingDelegate = if (isInEditMode) {
      val inflater = LayoutInflater.from(context)
      val binding = ViewHistoryProgressBinding.inflate(inflater, this)
      EagerViewBindingProperty(binding)

    } else {
      LazyViewBindingProperty(emptyVbCallback()) { _: ViewGroup ->
        ViewHistoryProgressBinding.inflate(LayoutInflater.from(context), this)
      }
    }

    val drawable = context.getDrawableCompat(R.drawable.button_background_default)
    // 205 of 255 leaves the background about 80% opaque.
    drawable?.alpha = 205
    background = drawable
    setPadding(0, 0, 0, 18.getDp().toInt())
    orientation = VERTICAL

    binding.number.setOnClickListener {
      onNumberClickAction?.invoke()
    }

    // The flag is set inside a posted message, followed by a fresh layout and redraw, so onDraw
    // can then use the container's positions.
    binding.container.post {
      containerIsInLayout = true
      requestLayout()
      invalidate()
    }
  }

  /**
   * Converts dp to px, e.g. 6.5 at density 2 gives 13 px.
   */
  private fun toPx(value: Float) = value * context.resources.displayMetrics.density

  override fun onDraw(canvas: Canvas) {
    if (!containerIsInLayout) return

    if (progressModel == null) return

    val lineStartX = toPx(25f)
    val lineEndX = toPx(28f)
    val radius = toPx(6.5f)
    // With a 6.5 dp radius the dot centre sits at 26.5 dp, midway between the bar edges at 25 and
    // 28 dp.
    val circleX = toPx(20f) + radius
    // Holds the top of the current row in this view's coordinates, starting at the container's
    // top.
    var circleY = binding.container.top.toFloat()

    progressModel?.parts?.forEachIndexed { index, progressPart ->
      val lastElement = index == progressModel!!.parts.lastIndex
      val circle1Y =
        circleY + (binding.container[index] as HistoryProgressPartView).titleHeight / 2

      if (!lastElement) {
        val next = progressModel!!.parts[index + 1]
        // Next dot = this row's top + its height + the 17 dp gap from createPartView + half the
        // next title; container children must match parts by index or these casts fail.
        val circle2Y = circleY +
          (binding.container[index] as HistoryProgressPartView).viewHeight + toPx(17f) +
          (binding.container[index + 1] as HistoryProgressPartView).titleHeight / 2

        // The bar takes its colour from the next part, so it turns grey when that part has not
        // happened.
        canvas.drawRect(
          lineStartX,
          circle1Y,
          lineEndX,
          circle2Y,
          if (next.status == ProgressPartStatus.NOT_HAPPENED) lineInactivePaint else lineActivePaint
        )
      }

      // The dot is painted after the bar so it covers the bar's end.
      drawPoint(canvas, progressPart.status, circleX, circle1Y, radius)
      circleY += (binding.container[index] as HistoryProgressPartView).viewHeight + toPx(17f)
    }
  }

  private fun drawPoint(canvas: Canvas, status: ProgressPartStatus, x: Float, y: Float, radius: Float) {
    when(status) {
      ProgressPartStatus.NOT_HAPPENED -> canvas.drawCircle(x, y, radius, inactiveCirclePaint)
      ProgressPartStatus.HAPPENED -> canvas.drawCircle(x, y, radius, activeCirclePaint)
      // CURRENT and CANCELED share a white disc and differ only in the 2.5 dp centre colour.
      ProgressPartStatus.CURRENT -> {
        canvas.drawCircle(x, y, radius, activeCirclePaint)
        canvas.drawCircle(x, y, toPx(2.5f), successCenterCirclePaint)
      }
      ProgressPartStatus.CANCELED -> {
        canvas.drawCircle(x, y, radius, activeCirclePaint)
        canvas.drawCircle(x, y, toPx(2.5f), cancelledCenterCirclePaint)
      }
      else -> {}
    }
  }

  fun setDataVisibility(value: Boolean) {
    // Title and number keep their space when hidden, while the container collapses.
    binding.title.visibility = if (!value) View.INVISIBLE else View.VISIBLE
    binding.number.visibility = if (value) View.VISIBLE else View.INVISIBLE
    binding.container.visibility = if (!value) View.GONE else View.VISIBLE
  }

  fun setProgress(model: HistoryProgress) {
    binding.number.text = model.orderNumDisplay
    binding.extraInfoSubtitle.visibility =
      if (model.extraSubtitle.isNullOrBlank()) View.GONE else View.VISIBLE
    binding.extraInfoSubtitle.text = model.extraSubtitle
    // Clearing first keeps child indices equal to part indices, which onDraw relies on.
    binding.container.removeAllViews()
    model.parts.forEachIndexed { index, progressPart ->
      createPartView(index).apply {
        setData(progressPart)
        this.setOnFileClickListener {
          onFileClickAction?.invoke()
        }
      }
    }
    // Stored only after the rows exist, so a redraw never walks parts without matching children.
    progressModel = model
    requestLayout()
    invalidate()
  }

  fun setOnOrderNumClick(action: () -> Unit) {
    // Setting an action re-enables a number disabled by disableOrderNumButton.
    binding.number.isEnabled = true
    onNumberClickAction = action
  }

  fun disableOrderNumButton() {
    binding.number.isEnabled = false
  }

  private fun createPartView(index: Int): HistoryProgressPartView =
    HistoryProgressPartView(context).apply {
      // The first row gets no top margin; every later row gets the same 17 dp that onDraw adds
      // between rows.
      if (index != 0) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
          setMargins(0, toPx(17f).toInt(), 0, 0)
        }
      }

      // Inserting at index keeps each row at its part's position.
      this@HistoryProgressView.binding.container.addView(this, index)
    }

  fun setOnFileClickAction(onFileClickAction: () -> Unit) {
    // The stored action is read at click time, so it may be set before or after setProgress.
    this.onFileClickAction = onFileClickAction
  }

}
