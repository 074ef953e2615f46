/*
 * Base event hook that forwards checked changes of a SwitchCompat in a list row to the abstract
 * onCheckedChanged.
 */
package ru.cyrodor.employee.core.utilities.fastAdapter

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.listeners.CustomEventHook

abstract class ToggleSwitchEventHook<Item : GenericItem> : CustomEventHook<Item>() {
    abstract fun onCheckedChanged(isChecked: Boolean, view: View, item: Item?)

    override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
        // Views that are not a SwitchCompat get no listener.
        if (view is SwitchCompat)
            // The item is looked up when the switch changes, and may be null.
            view.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(
                    isChecked,
                    buttonView,
                    FastAdapter.getHolderAdapterItem<Item>(viewHolder)
                )
            }
    }
}
