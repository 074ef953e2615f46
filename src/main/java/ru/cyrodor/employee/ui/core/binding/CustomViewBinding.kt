package ru.cyrodor.employee.ui.core.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Binds the fragment's view with [bind]; the binding is released with the view.
 */
fun <T : ViewBinding> Fragment.customViewBinding(bind: (View) -> T): ViewBindingProperty<Fragment, T> =
    viewBinding(bind)

/**
 * Same, with the binding class's static bind(View) found by reflection.
 */
inline fun <reified T : ViewBinding> Fragment.customViewBinding(): ViewBindingProperty<Fragment, T> =
    viewBinding()
