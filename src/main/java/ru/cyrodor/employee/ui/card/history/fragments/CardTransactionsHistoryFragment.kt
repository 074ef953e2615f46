package ru.cyrodor.employee.ui.card.history.fragments

import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

/**
 * The transactions tab of the card history. It shares the parent's Koin scope, where
 * CardHistoryViewModel lives, as the burnings tab does.
 */
class CardTransactionsHistoryFragment : SuperFragment(R.layout.fragment_card_transactions_history),
    AndroidScopeComponent {

    override val scope: Scope by parentScope()
}
