/*
 * Keeps the comments recycler view's adapter in step with a delegated property, writing each
 * assigned adapter into the view from beforeChange.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import com.mikepenz.fastadapter.FastAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Attaches the adapter to the comments list; an unchanged adapter is only reattached if the list has none
class CommentsAdapterProperty(
    initialValue: FastAdapter<*>?,
    private val eventFragment: EventInfoFragment
) : ObservableProperty<FastAdapter<*>?>(initialValue) {
    override fun beforeChange(
        property: KProperty<*>,
        oldValue: FastAdapter<*>?,
        newValue: FastAdapter<*>?
    ): Boolean =
        when (newValue) {
            // Reassigning the current adapter only restores it into the view when the view has
            // lost its adapter.
            oldValue -> {
                if ((eventFragment.binding.info.commentsRecycler.adapter == null)) {
                    eventFragment.binding.info.commentsRecycler.adapter = newValue
                }
                // Returning false vetoes the store, so afterChange does not run and the stored
                // value stays as it was.
                false
            }

            else -> {
                // Any different adapter, null included, replaces the view's adapter and is then
                // stored.
                eventFragment.binding.info.commentsRecycler.adapter = newValue
                true
            }
        }
}
