/*
 * Resolves PhonebookSectionViewModel through Koin on each call, using the view-model store of
 * whatever ownerProducer returns, so that owner decides which instance is shared. Creation extras
 * come from extrasProducer when it is given, and otherwise from the fragment's defaults. The Koin
 * scope is taken from the fragment, while the qualifier and parameters are passed through
 * unchanged.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.cyrodor.employee.ui.phonebook.section.viewModel.PhonebookSectionViewModel

class PhonebookSectionViewModelProvider (
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: (() -> ParametersHolder)? = null,
): () -> ViewModel {
    override fun invoke (): ViewModel =
        resolveViewModel(
            PhonebookSectionViewModel::class,
            ownerProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
}
