/*
 * Binds the events list layout to a fragment's view that already exists; requireView throws if the
 * fragment has no view yet.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.fragment.app.Fragment

import ru.cyrodor.employee.databinding.FragmentEventsListBinding

class EventsListBindingFactory : (Fragment) -> FragmentEventsListBinding {

    override fun invoke(fragment: Fragment) = FragmentEventsListBinding.bind(fragment.requireView())
}
