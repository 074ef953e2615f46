/*
 * Turns one-shot UI effects into actions on the comment input of an EventInfoFragment: a focus
 * effect shows the keyboard for the comment text field, and a clear effect empties that field and
 * hides the keyboard. observeCommentInputEffects collects it.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.ui.events.info.viewModel.ClearInput
import ru.cyrodor.employee.ui.events.info.viewModel.FocusOnCommentInput

class CommentInputEffectCollector(
    private val fragment: EventInfoFragment
) : FlowCollector<SingleEvent<UiEffect>> {

    override suspend fun emit(value: SingleEvent<UiEffect>) {
        // Any other result, null included, falls to the empty else branch and does nothing.
        when (value.getContentIfNotHandled()) {
            FocusOnCommentInput -> {
                fragment.binding.commentEditText.showKeyboard()
            }
            ClearInput -> {
                fragment.binding.commentEditText.setText("")
                fragment.closeKeyboard()
            }
            else -> {}
        }
    }

}
