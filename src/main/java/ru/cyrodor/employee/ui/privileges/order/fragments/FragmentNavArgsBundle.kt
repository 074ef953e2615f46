/*
 * Supplies the fragment's arguments bundle on demand, and throws IllegalStateException when the
 * fragment has no arguments.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

@Suppress("LocalVariableName")
private class FragmentNavArgsBundle(private val fragment : Fragment) : () -> Bundle {
    override fun invoke() : Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
