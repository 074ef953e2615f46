/*
 * Supplies a ViewPager2 with exactly two pages: transaction history at position 0 and burnings
 * history at position 1.
 */
package ru.cyrodor.employee.ui.card.history.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.cyrodor.employee.ui.card.history.fragments.CardBurningsHistoryFragment
import ru.cyrodor.employee.ui.card.history.fragments.CardTransactionsHistoryFragment

class HistoryPagerAdapter(
    fragment: Fragment,
): FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    /**
     * Any other position throws IllegalStateException through error(). ViewPager2 asks only for
     * positions below getItemCount, which returns 2.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> CardTransactionsHistoryFragment()

        1 -> CardBurningsHistoryFragment()

        else -> error("No fragment for position $position in ViewPageAdapter")
    }
}
