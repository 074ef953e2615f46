/*
 * Builds the navigation actions that leave the card screen: each companion function wraps one
 * action id in an ActionOnlyNavDirections, which carries no arguments.
 */
package ru.cyrodor.employee.ui.card.main.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.R

@Suppress("ClassName")
class CardFragmentDirections private constructor() {

    /**
     * With the private constructor, callers reach these actions only through the companion
     * functions.
     */
    companion object {
        fun toCardQRCodeFragment(): NavDirections =
            ActionOnlyNavDirections(
                R.id.to_cardQRCodeFragment
            )
        fun toCardHistoryFragment(): NavDirections =
            ActionOnlyNavDirections(
                R.id.to_cardHistoryFragment
            )
    }
}
