/*
 * Lets a view become draggable with one call, passing its context and itself to a new
 * DraggableTouchListener.
 */
package ru.cyrodor.employee.ui.phonebook.callerId.views

import android.graphics.Point
import android.view.View

/**
 * Extension to simplify creating [DraggableTouchListener]
 */
fun View.registerDraggableTouchListener(
    initialPosition: () -> Point,
    positionListener: (x: Int, y: Int) -> Unit,
    dragDirection: DragDirection = DragDirection.ALL
) {
    // The instance is not returned; its init block attaches it to this view, which then holds it.
    DraggableTouchListener(
        context = context,
        view = this,
        initialPosition = initialPosition,
        positionListener = positionListener,
        direction = dragDirection,
    )
}
