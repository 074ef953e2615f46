/*
 * Declares a fragment that only inflates the logger screen layout.
 */
package ru.cyrodor.employee.ui.debug

import androidx.fragment.app.Fragment
import ru.cyrodor.employee.R

class LoggerFragment : Fragment(R.layout.fragment_logger)
