/*
 * Declares a fragment that only inflates the debug screen layout.
 */
package ru.cyrodor.employee.ui.debug

import androidx.fragment.app.Fragment
import ru.cyrodor.employee.R

class DebugFragment : Fragment(R.layout.fragment_debug)
