/*
 * Declares a bottom sheet dialog fragment whose only member of its own is a factory returning a
 * new instance.
 */
package ru.cyrodor.employee.ui.debug

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ServerSwitchBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(showKeepAuthSwitch: Boolean): ServerSwitchBottomSheetFragment =
            ServerSwitchBottomSheetFragment()
    }
}
