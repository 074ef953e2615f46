/*
 * Builds a FastAdapter ModelAdapter whose converter turns each FeedbackElement into the binding
 * item that renders it. The caller supplies one coroutine scope and a set of callbacks. The scope
 * goes to every item except the add-file one, and each callback goes to the item type it belongs
 * to. Value changes therefore flow back to the caller through these lambdas rather than through
 * the adapter.
 */
package ru.cyrodor.employee.ui.feedback.core.utils

import androidx.viewbinding.ViewBinding
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import kotlinx.coroutines.CoroutineScope
import ru.cyrodor.employee.ui.feedback.core.adapter.AddFileBindingItem
import ru.cyrodor.employee.ui.feedback.core.adapter.EmailBindingItem
import ru.cyrodor.employee.ui.feedback.core.adapter.FeedbackCommentBindingItem
import ru.cyrodor.employee.ui.feedback.core.adapter.FeedbackSpinnerBindingItem
import ru.cyrodor.employee.ui.feedback.core.adapter.FileBindingItem
import ru.cyrodor.employee.ui.feedback.core.adapter.RatingBindingItem
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.model.ValidValue

class FastAdapterHelper {

    /**
     * Every callback defaults to a no-op, so a screen passes only the ones it reacts to; Rating
     * items receive only the scope and get no change callback here.
     */
    fun getModelAdapter(
        scope: CoroutineScope,
        addFileAction: () -> Unit = {},
        onCommentValueChanged: (toModify: FeedbackElement, updated: ValidValue) -> Unit = { _, _ -> },
        actionAfterFileBind: (element: FeedbackElement.File) -> Unit = {},
        onEmailValueChanged: (toModify: FeedbackElement, updated: ValidValue) -> Unit = { _, _ -> },
        onSpinnerValueChanged: (toModify: FeedbackElement, updated: ValidValue) -> Unit = { _, _ -> }
    ): ModelAdapter<FeedbackElement, AbstractBindingItem<out ViewBinding>> {
        // The converter runs once per model element, and the when must cover every FeedbackElement
        // subtype, so a new subtype needs its own branch; the File branch closes over the element
        // so actionAfterFileBind receives the concrete File.
        return ModelAdapter { element ->
            when (element) {
                is FeedbackElement.AddFile ->
                    AddFileBindingItem(
                        model = element,
                        onClickListener = addFileAction
                    )
                is FeedbackElement.Comment ->
                    FeedbackCommentBindingItem(
                        scope = scope,
                        model = element,
                        onValueChanged = onCommentValueChanged
                    )
                is FeedbackElement.File ->
                    FileBindingItem(
                        scope = scope,
                        model = element,
                        afterBindAction = { actionAfterFileBind(element) }
                    )
                is FeedbackElement.Email ->
                    EmailBindingItem(
                        scope = scope,
                        model = element,
                        onValueChanged = onEmailValueChanged
                    )
                is FeedbackElement.Rating -> RatingBindingItem(scope, element)
                is FeedbackElement.Spinner ->
                    FeedbackSpinnerBindingItem(
                        scope = scope,
                        model = element,
                        onValueChanged = onSpinnerValueChanged
                    )
            }
        }
    }
}
