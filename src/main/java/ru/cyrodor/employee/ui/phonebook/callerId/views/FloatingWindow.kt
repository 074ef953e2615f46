/*
 * Shows caller details in a window drawn over other apps and lets the user drag it.
 * createFloatingWindow returns null unless drawOverOtherAppsEnabled is true. The constructor sizes
 * and places the window, then wires the close button and a DraggableTouchListener whose callbacks
 * read and write the shared windowParams. open and close add and remove the root view through the
 * WindowManager, while drags and config changes alter windowParams and push them with update.
 */
package ru.cyrodor.employee.ui.phonebook.callerId.views

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.DisplayHelper
import ru.cyrodor.employee.core.utilities.ScreenSize
import ru.cyrodor.employee.core.utilities.formatPhoneNum
import ru.cyrodor.employee.core.utilities.sdkExtensions.drawOverOtherAppsEnabled
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.LayoutCalleridOverlayBinding
import ru.cyrodor.employee.ui.phonebook.callerId.model.CallerIdInfo

/**
 * dragDirection is handed to the drag listener to limit movement to one axis or allow both.
 */
class FloatingWindow(context: Context, private val dragDirection: DragDirection) {

    companion object {
        private const val TAG = "FloatingWindowTAG"
        /**
         * Gap kept on each side of the window when it is sized.
         */
        private val horizontalMargin = 16.dp.toInt()
        /**
         * Fraction of the screen height where the window's top edge is placed; on a 2000 px tall
         * screen y starts at 600.
         */
        private const val vertPosOnScreenPercent = 0.3

        fun createFloatingWindow(
            context: Context,
            dragDirection: DragDirection
        ): FloatingWindow? = if (context.drawOverOtherAppsEnabled()) {
            FloatingWindow(context, dragDirection)
        } else null
    }

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val rootBinding = LayoutCalleridOverlayBinding.inflate(layoutInflater)
    /**
     * Recomputed on every read, so after a rotation the sizing and clamping see the new
     * dimensions.
     */
    private val screenSize: ScreenSize
        get() = DisplayHelper().getScreenSize(rootBinding.root.context)
    /**
     * Width starts at 0 and is set by calculateSizeAndPosition before the view is added; the flags
     * pass touches outside to windows behind, keep the overlay unfocusable, let it extend past
     * screen bounds and show it over the lock screen.
     */
    private val windowParams =
        WindowManager.LayoutParams(
            0,
            WindowManager.LayoutParams.WRAP_CONTENT,
            0,
            0,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                .or(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                .or(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                .or(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
                .or(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED),
            PixelFormat.TRANSPARENT
        )

    /**
     * Read only when the close button is clicked, so it may be set after construction.
     */
    private var onCloseClickAction: (() -> Unit)? = null


    /**
     * Runs after the property initializers above, so windowParams and rootBinding already exist.
     */
    init {
        calculateSizeAndPosition()
        initWindow()
    }

    /**
     * Any exception from adding the view, such as adding it while already shown, is swallowed and
     * the window stays as it was.
     */
    fun open() {
        try {
            windowManager.addView(rootBinding.root, windowParams)
        } catch (e: Exception) {
        }
    }

    fun close() {
        try {
            windowManager.removeView(rootBinding.root)
        } catch (e: Exception) {
        }
    }

    /**
     * Resets size and position to the defaults for the current screen, discarding any dragged
     * position.
     */
    fun updateOnConfigChanged() {
        calculateSizeAndPosition()
        update()
    }

    fun setCallerIdInfo(callerIdInfo: CallerIdInfo) {
        rootBinding.apply {
            fullName.text = callerIdInfo.name ?: root.context.getString(R.string.phonebook_callerid_name_not_recognized)
            phoneNum.text = callerIdInfo.phoneNum.formatPhoneNum()
            // A null organization or position hides its row, a blank one shows a not-recognized
            // text, and any other value is shown as given.
            organization.visibility = if (callerIdInfo.organization != null) View.VISIBLE else View.GONE
            organization.text = callerIdInfo.organization
                ?.ifBlank { root.context.getString(R.string.phonebook_callerid_org_not_recognized) }
            position.visibility = if (callerIdInfo.position != null) View.VISIBLE else View.GONE
            position.text = callerIdInfo.position
                ?.ifBlank { root.context.getString(R.string.phonebook_callerid_position_not_recognized) }
        }
    }

    private fun calculateSizeAndPosition() {
        windowParams.gravity = Gravity.TOP or Gravity.START
        // With screen width 1080 and margin 42, width is 996 and x = (1080 - 996) / 2 = 42,
        // centring the window.
        windowParams.width = screenSize.width - horizontalMargin * 2
        windowParams.x = (screenSize.width - windowParams.width) / 2
        windowParams.y = (screenSize.height * vertPosOnScreenPercent).toInt()
    }

    private fun initWindow() {
        rootBinding.close.setOnClickListener { onCloseClickAction?.invoke() }
        // Each gesture starts from the current windowParams position, so a new drag continues from
        // where the last ended.
        rootBinding.root.registerDraggableTouchListener(
            initialPosition = { Point(windowParams.x, windowParams.y) },
            positionListener = ::setPosition,
            dragDirection = dragDirection
        )
    }

    private fun setPosition(x: Int, y: Int) {
        // Clamps by the measured view size so the whole window stays on screen; with screen width
        // 1080 and view width 996, x stays within 0..84.
        windowParams.x = x.coerceIn(0, screenSize.width - rootBinding.root.width)
        windowParams.y = y.coerceIn(0, screenSize.height - rootBinding.root.height)
        update()
    }

    /**
     * Exceptions, such as updating a view that is not attached, are ignored; the changed
     * windowParams still apply on the next open.
     */
    private fun update() {
        try {
            windowManager.updateViewLayout(rootBinding.root, windowParams)
        } catch (e: Exception) {
        }
    }

    fun setOnCloseClickAction(action: () -> Unit) {
        onCloseClickAction = action
    }

}
