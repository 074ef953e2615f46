/*
 * Copies each emitted comment string into the fragment's comments field, but only when it differs
 * from the text already there.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.login.utils.getEditTextString

internal class CommentsCollector(private val orderFragment: PrivilegeOrderFragment) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val text = value as String?
        if (text != orderFragment.binding.commentsInputLayout.getEditTextString()) {
            orderFragment.binding.commentsInputLayout.editText?.setText(text)
        }
    }
}
