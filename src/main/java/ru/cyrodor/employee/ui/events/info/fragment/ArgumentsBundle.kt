/*
 * Supplies a fragment's arguments bundle on demand, failing rather than ever returning null.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsBundle(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle {
        // Throws IllegalStateException when the fragment has no arguments set.
        val arguments = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        return arguments
    }
}
