/*
 * Opens the pin code setup dialog in the home screen's child fragment manager whenever the flow
 * emits true, collecting only while the view lifecycle is at least in the given state.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.pincode.fragments.homeScreen.PinCodeSetDialogFragment

private suspend fun observePinCodePrompt(
    fragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<Boolean>,
    homeScreen: HomeScreenFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect {
            // False emissions do nothing and never dismiss a dialog already shown.
            if (it) {
                PinCodeSetDialogFragment().show(
                    homeScreen.childFragmentManager,
                    "PinCodeSetDialogFragmentTAG"
                )
            }
        }
    }
}
