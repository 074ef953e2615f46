package ru.cyrodor.employee.ui.events.info.fragment

import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

/**
 * Event info screen. Its Koin scope holds the event view models, which the child fragments
 * (attending, rating) reach through parentScope().
 */
class EventInfoFragment : SuperFragment(R.layout.fragment_event_info), AndroidScopeComponent {

    override val scope: Scope by fragmentScope()
}
